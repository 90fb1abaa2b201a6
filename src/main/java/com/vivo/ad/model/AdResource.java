/*
 * Splits a JSON object into two optional parts: one nested object becomes an AdRuleSet and another
 * becomes an AdSettings.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdResource implements Serializable {
    private AdRuleSet banner;
    private AdSettings video;

    public AdRuleSet getBanner() {
        return this.banner;
    }

    public AdSettings getVideo() {
        return this.video;
    }

    public AdResource(JSONObject dataJs) {
        JSONObject bannerJs = JsonParserUtil.getObject(SecretDecoder.decode(new byte[]{}, 76), dataJs);
        // Each part is built only when its object is present, so getBanner and getVideo return
        // null when the matching key is missing.
        if (bannerJs != null) {
            this.banner = new AdRuleSet(bannerJs);
        }
        JSONObject videoJs = JsonParserUtil.getObject(SecretDecoder.decode(new byte[]{}, 132), dataJs);
        if (videoJs != null) {
            this.video = new AdSettings(videoJs);
        }
    }
}
