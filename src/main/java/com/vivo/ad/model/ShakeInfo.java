package com.vivo.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Serializable type whose constructor accepts a JSON object but keeps nothing from it.
 */
public class ShakeInfo implements Serializable {

    public ShakeInfo(JSONObject json) {
    }
}
