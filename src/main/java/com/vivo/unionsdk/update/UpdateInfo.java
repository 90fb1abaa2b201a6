/*
 * Describes a locally known package version with its install state and retry count, and converts
 * it to and from a flat JSON string. toJson writes the seven fields under fixed keys and fromJson
 * reads seven fields back. Both swallow errors: toJson returns an empty string and fromJson
 * returns null. toString wraps the toJson output between two fixed strings, and instances order by
 * versionCode.
 */
package com.vivo.unionsdk.update;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import org.json.JSONObject;

public class UpdateInfo implements Comparable<UpdateInfo> {
    public boolean installed;
    public String packageName;
    public int retryCount;
    public int state;
    public String versionName;
    public int versionCode;
    public String filePath;

    public static String toJson(UpdateInfo updateInfo) {
        // Each put has its own try, but every failure branch returns the same empty string, so a
        // failure at any field yields "" and never partial JSON.
        try {
            JSONObject jSONObject = new JSONObject();
            String property = SecretDecoder.decryptBase64(new byte[]{}, 64);
            try {
                jSONObject.put(property, updateInfo.packageName);
                property = SecretDecoder.decryptBase64(new byte[]{}, 51);
                try {
                    jSONObject.put(property, updateInfo.versionCode);
                    String stateKey = SecretDecoder.decryptBase64(new byte[]{}, 208);
                    try {
                        jSONObject.put(stateKey, updateInfo.state);
                        property = StringDecoder.decode(new byte[]{}, 220);
                        try {
                            jSONObject.put(property, updateInfo.versionName);
                            property = SecretDecoder.decryptBase64(new byte[]{}, 165);
                            try {
                                jSONObject.put(property, updateInfo.filePath);
                                property = SecretDecoder.decryptBase64(new byte[]{}, 10);
                                try {
                                    jSONObject.put(property, updateInfo.retryCount);
                                    property = StringDecoder.decode(new byte[]{}, 123);
                                    try {
                                        jSONObject.put(property, updateInfo.installed);
                                        return jSONObject.toString();
                                    } catch (Exception e) {
                                        return "";
                                    }
                                } catch (Exception e2) {
                                    return "";
                                }
                            } catch (Exception e3) {
                                return "";
                            }
                        } catch (Exception e4) {
                            return "";
                        }
                    } catch (Exception e5) {
                        return "";
                    }
                } catch (Exception e6) {
                    return "";
                }
            } catch (Exception e7) {
                return "";
            }
        } catch (Exception e8) {
            return "";
        }
    }

    /**
     * A null argument sorts before this instance. Otherwise the difference of the version codes is
     * returned: 5 against 3 gives 2, so this instance sorts after the other.
     */
    public int compareTo(UpdateInfo o) {
        if (o == null) {
            return 1;
        }
        return this.versionCode - o.versionCode;
    }

    public static UpdateInfo fromJson(String jsonString) {
        try {
            UpdateInfo updateInfo = new UpdateInfo();
            // Every field is read with a throwing getter, so a missing or mistyped key, or
            // malformed text, makes the whole call return null instead of a partly filled object.
            JSONObject jSONObject = new JSONObject(jsonString);
            updateInfo.packageName = jSONObject.getString(StringDecoder.decode(new byte[]{}, 140));
            updateInfo.versionCode = jSONObject.getInt(StringDecoder.decode(new byte[]{}, 197));
            updateInfo.state = jSONObject.getInt(StringDecoder.decode(new byte[]{}, 75));
            updateInfo.versionName = jSONObject.getString(StringDecoder.decode(new byte[]{}, 39));
            updateInfo.filePath = jSONObject.getString(StringDecoder.decode(new byte[]{}, 107));
            updateInfo.retryCount = jSONObject.getInt(SecretDecoder.decryptBase64(new byte[]{}, 245));
            updateInfo.installed = jSONObject.getBoolean(StringDecoder.decode(new byte[]{}, 62));
            return updateInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * If toJson fails, the result is just the two fixed strings with nothing between them.
     */
    public String toString() {
        return SecretDecoder.decryptBase64(new byte[]{}, 112) + toJson(this) + SecretDecoder.decryptBase64(new byte[]{}, 100);
    }
}
