/*
 * Holds a label string and an integer type parsed from a JSON object in the constructor, reading
 * the type with the parser call that takes no default. ExtendedLinkSettings builds on these two
 * fields.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class LinkSettings implements Serializable {

    private int type;

    private String label;

    public LinkSettings(JSONObject linkSettings) {
        label = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 166), linkSettings);
        type = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 63), linkSettings);
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

}
