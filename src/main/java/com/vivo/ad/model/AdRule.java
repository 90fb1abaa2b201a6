/*
 * Holds limit, threshold and duration integers read from one JSON object, exposed only through
 * getters.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdRule implements Serializable {

    private int limit;
    private int threshold;
    private int duration;

    /**
     * There is no try block here, so anything thrown while reading reaches the caller; AdRuleSet
     * catches and logs it.
     */
    public AdRule(JSONObject json) {
        this.limit = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 239), json);
        this.threshold = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 185), json);
        this.duration = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 45), json);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 242), json, -1);
    }

    public int getDuration() {
        return this.duration;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getThreshold() {
        return this.threshold;
    }
}
