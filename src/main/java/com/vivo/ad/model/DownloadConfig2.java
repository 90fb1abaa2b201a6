/*
 * Holds two strings and two ints parsed from a JSON object. The int fields default to -1, so
 * callers can tell a missing value from a real 0, and the strings hold whatever the parser returns
 * for absent keys.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class DownloadConfig2 implements Serializable {

    private String packageName;
    private int versionCode;
    private String appName;
    private int priority;

    public DownloadConfig2(JSONObject jsonObject) {
        packageName = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 240), jsonObject);
        // -1 marks a version code that was absent from the JSON.
        versionCode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 91), jsonObject, -1);
        appName = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 194), jsonObject);
        priority = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 148), jsonObject, -1);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPriority() {
        return priority;
    }
}
