/*
 * Wraps one ad JSON object, kept by reference without parsing.
 */
package com.vivo.mobilead.model;

import org.json.JSONObject;

public class AdModel {
    private final JSONObject json;

    public AdModel(JSONObject json) {
        this.json = json;
    }
}
