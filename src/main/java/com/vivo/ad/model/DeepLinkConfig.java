/*
 * Holds a link state flag and two URLs parsed from a JSON object. isEnabled is true only when the
 * state is 1, and a missing state defaults to 0, so it reads as disabled.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class DeepLinkConfig implements Serializable {

    private int state;
    private String url;
    private String fallbackUrl;

    public DeepLinkConfig(JSONObject object) {
        state = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 0), object, 0);
        url = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 153), object);
        fallbackUrl = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 63), object);
    }

    public String getUrl() {
        return url;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public boolean isEnabled() {
        // Any value other than 1, negative ones included, means disabled.
        return state == 1;
    }
}
