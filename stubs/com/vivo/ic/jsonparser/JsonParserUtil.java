// Stand-in for JsonParserUtil of the vivo ad SDK maker's common library (com.vivo.ic), which is not here:
// reads one field of a JSONObject with org.json, answering the default when the object or the field is missing.
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        if (json == null || key == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        return json.optInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, JSONObject json) {
        if (json == null || key == null) {
            return false;
        }
        return json.optBoolean(key, false);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        return json.optLong(key, defaultValue);
    }

    public static float getFloat(String key, JSONObject json) {
        return getFloat(key, json, 0f);
    }

    public static float getFloat(String key, JSONObject json, float defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        return (float) json.optDouble(key, defaultValue);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONArray(key);
    }

    public static List<String> getStringArray(String key, JSONObject json) {
        List<String> list = new ArrayList<>();
        JSONArray array = getJSONArray(key, json);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
