/*
 * Reads a JSON string field, giving the default for a null object or key, or for a missing or
 * JSON-null value.
 */
package com.vivo.mobilead.util;

import org.json.JSONObject;

public class JsonUtils {

    public static String getString(String key, JSONObject json, String defaultValue) {
        if (json == null || key == null || json.isNull(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }
}
