package com.vivo.mobilead.util;

import java.util.HashMap;

public class ExtraParamsProvider {

    // one map per ad; nothing in this tree puts values into it yet
    public static HashMap<Integer, String> getExtraParams() {
        return new HashMap<>();
    }
}
