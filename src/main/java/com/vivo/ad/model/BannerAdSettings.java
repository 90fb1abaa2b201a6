/*
 * Extends AdBase with four banner integers read from the same JSON object after the superclass has
 * parsed it. Each has its own default: 2 and 15 for the two counts, 2 for the display type and 0
 * for auto play. The overridden accessors report these values.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/**
 * banner的广告配置
 */
public class BannerAdSettings extends AdBase {

    private int minCount;
    private int maxCount;

    private int displayType;
    private int autoPlay;

    public BannerAdSettings(JSONObject adSettings) {
        super(adSettings);
        minCount = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 74), adSettings, 2);
        maxCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 116), adSettings, 15);
        displayType = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 254), adSettings, 2);
        autoPlay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 101), adSettings, 0);
    }

    @Override
    public int getCount() {
        return minCount;
    }

    public int getLevel() {
        return maxCount;
    }

    @Override
    public int getKind() {
        // Raises the superclass kind to at least 1, so 0 or a negative value becomes 1.
        return Math.max(super.getKind(), 1);
    }

    @Override
    public boolean isModeTwo() {
        // A missing key also gives true, since displayType defaults to 2.
        return displayType == 2;
    }

    @Override
    public boolean isFlagEnabled() {
        return autoPlay == 1;
    }

    @Override
    public boolean isKindOneOrTwo() {
        // Returns true for every banner, whatever the JSON holds.
        return true;
    }
}
