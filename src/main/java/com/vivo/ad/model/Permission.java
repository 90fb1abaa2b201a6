package com.vivo.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Serializable permission entry whose title and description are read once from JSON.
 */
public class Permission implements Serializable {
    private final String title;
    private final String describe;

    public Permission(JSONObject json) {
        // optString returns an empty string for a missing key, so a missing key never leaves
        // either field null. A null JSON object throws.
        this.title = json.optString("title");
        this.describe = json.optString("describe");
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
