/*
 * Holds a level and a name that the constructor reads from a JSON object, passing 0 as the default
 * for the level; the public enabled flag is not touched by the constructor.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdAttachment implements Serializable {
    public boolean enabled;
    private Integer level;
    private String name;

    public AdAttachment(JSONObject object) {
        this.level = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 220), object, 0);
        this.name = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 62), object);
    }

    public String getName() {
        return this.name;
    }

    public Integer getLevel() {
        return this.level;
    }
}
