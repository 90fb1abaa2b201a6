/*
 * Wraps an org.json JSONObject behind chainable put methods that skip empty keys or values and log
 * JSONException instead of throwing, so every builder holds a usable object and each put returns
 * the builder.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    public static final String TAG = StringDecoder.decode(new byte[]{}, 31);
    public JSONObject json;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    public JsonBuilder(String jsonString) {
        try {
            // Null input, blank input, or input that equals a decoded constant after lowercasing
            // yields an empty object instead of being parsed.
            if (jsonString != null && !jsonString.trim().isEmpty() && !jsonString.toLowerCase().equals(SecretDecoder.decryptBase64(new byte[]{}, 234))) {
                this.json = new JSONObject(jsonString);
            } else {
                this.json = new JSONObject();
            }
        } catch (JSONException e) {
            Logger.logWithError(TAG, e.getMessage(), e);
            this.json = new JSONObject();
        }
    }

    public JsonBuilder(JSONObject jsonObject) {
        // The given object is kept, not copied, so puts through this builder also change the
        // caller's object.
        this.json = (jsonObject == null) ? new JSONObject() : jsonObject;
    }

    public static JsonBuilder fromString(String jsonString) {
        return new JsonBuilder(jsonString);
    }

    public JsonBuilder putString(String key, String value) {
        try {
            // Both key and value must be non-empty, so an empty string value is dropped rather
            // than stored.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            Logger.logWithError(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        try {
            // Only the key is checked, since a primitive value cannot be null; a zero value is
            // still stored.
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            Logger.logWithError(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonBuilder putInt(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            Logger.logWithError(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonBuilder putObject(String key, Object object) {
        try {
            // A null object leaves any existing value under the key in place, whereas
            // JSONObject.put with null would remove it.
            if (!TextUtils.isEmpty(key) && object != null) {
                this.json.put(key, object);
            }
        } catch (JSONException e) {
            Logger.logWithError(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
