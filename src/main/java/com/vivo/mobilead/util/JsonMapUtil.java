/*
 * Parses JSON text into a HashMap, turning nested objects into nested maps down to a given depth.
 * JSON null becomes Java null, and text that fails to parse gives a null map.
 */
package com.vivo.mobilead.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonMapUtil {

    public static Map<String, Object> toMap(String text, int depth) {
        try {
            return toMap(new JSONObject(text), depth);
        } catch (JSONException e) {
            return null;
        }
    }

    private static Map<String, Object> toMap(JSONObject json, int depth) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // With depth 2, a child object becomes a map but its own child objects stay
            // JSONObject. Depth 1 or less keeps every nested object as it is, and arrays are never
            // converted.
            if (value instanceof JSONObject && depth > 1) {
                value = toMap((JSONObject) value, depth - 1);
            } else if (value == JSONObject.NULL) {
                value = null;
            }
            map.put(key, value);
        }
        return map;
    }
}
