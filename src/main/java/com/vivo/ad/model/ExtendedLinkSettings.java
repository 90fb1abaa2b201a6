/*
 * Adds one integer level, defaulting to 0, to the label and type that LinkSettings parses from the
 * same JSON object.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class ExtendedLinkSettings extends LinkSettings {

    private int level;

    public ExtendedLinkSettings(JSONObject linkSettings) {
        super(linkSettings);

        level = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 81), linkSettings, 0);
    }

    public int getLevel() {
        return level;
    }
}
