/*
 * Holds two public strings that the constructor reads from a JSON object under decoded keys.
 * Because the fields are public, any caller can reassign them afterwards.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class KeyValuePair implements Serializable {

    public String key;
    public String value;

    public KeyValuePair(JSONObject jsonObject) {
        key = JsonParserUtil.getString(StringDecoder.decryptBase64(new byte[] {}, 9), jsonObject);
        value = JsonParserUtil.getString(StringDecoder.decryptBase64(new byte[] {}, 192), jsonObject);
    }
}
