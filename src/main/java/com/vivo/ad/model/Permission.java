package com.vivo.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Permission implements Serializable {

    public Permission(JSONObject json) {
    }
}
