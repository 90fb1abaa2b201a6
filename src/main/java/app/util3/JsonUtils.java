/*
 * Thin wrappers over JSONObject's optional getters that give the default when a key is absent; a
 * null object throws.
 */
package app.util3;

import org.json.JSONObject;

public class JsonUtils {

    public static String optString(JSONObject json, String key, String defaultValue) {
        return json.optString(key, defaultValue);
    }

    public static int optInt(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }
}
