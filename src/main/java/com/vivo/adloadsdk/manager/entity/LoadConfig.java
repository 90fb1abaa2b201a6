/*
 * Holds loader settings and is built either empty or from a JSON object whose keys are decoded at
 * runtime. Missing integers default to 0 and missing strings to "".
 */
package com.vivo.adloadsdk.manager.entity;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.adloadsdk.loader.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadConfig extends BaseConfig {
    public int interval;
    public int retryLimit;
    /**
     * Stays null unless the source object contains the array.
     */
    public List<Integer> codes;
    public String url;
    public String title;

    public LoadConfig() {
    }

    /**
     * jsonObject must be non-null. optInt accepts numeric strings and falls back to 0 for anything
     * else, so malformed values never throw here.
     */
    public LoadConfig(JSONObject jsonObject) {
        this.interval = jsonObject.optInt(SecretDecoder.decryptBase64(new byte[0], 69), 0);
        this.retryLimit = jsonObject.optInt(SecretDecoder.decryptBase64(new byte[0], 38), 0);
        this.url = jsonObject.optString(SecretDecoder.decryptBase64(new byte[0], 138), "");
        this.title = jsonObject.optString(StringDecoder.decode(new byte[0], 31), "");
        JSONArray codeArray = jsonObject.optJSONArray(SecretDecoder.decryptBase64(new byte[0], 137));
        if (codeArray != null) {
            this.codes = new ArrayList<>();
            for (int i = 0; i < codeArray.length(); i++) {
                this.codes.add(codeArray.optInt(i));
            }
        }
    }
}
