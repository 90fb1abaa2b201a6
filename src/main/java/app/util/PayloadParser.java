package app.util;

import android.text.TextUtils;

import org.json.JSONObject;

public class PayloadParser {

    // A payload that names the package of the app that must open it.
    public static boolean isBlocked(JSONObject payload) {
        return !TextUtils.isEmpty(extractToken(payload));
    }

    public static String extractToken(JSONObject payload) {
        return payload == null ? null : payload.optString("pkg", null);
    }
}
