package com.vivo.ad.model;

import java.io.Serializable;

public class ConfigInfo implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }
}
