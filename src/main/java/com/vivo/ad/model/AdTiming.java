/*
 * Reads four integer timing settings from one JSON object at construction and exposes them
 * read-only. Missing keys default to 0 for duration and maxCount but to 5 for minCount and delay.
 * With an empty object, minCount (5) therefore exceeds maxCount (0), and nothing here checks their
 * order.
 */
package com.vivo.ad.model;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdTiming implements Serializable {

    private int duration;
    private int maxCount;
    private int minCount;
    private int delay;

    public AdTiming(JSONObject jsonObject) {
        duration = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 156), jsonObject, 0);
        maxCount = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 119), jsonObject, 0);
        minCount = JsonParserUtil.getInt(LogBinding.decode(new byte[]{}, 141), jsonObject, 5);
        delay = JsonParserUtil.getInt(LogBinding.decode(new byte[]{}, 13), jsonObject, 5);
    }

    public int getDuration() {
        return duration;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getDelay() {
        return delay;
    }
}
