/*
 * Holds an integer error code and a message string, both read once from a JSON object in the
 * constructor. Unlike most models here, no default is passed for the code and the class is not
 * Serializable.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdErrorInfo {
    private int code;
    private String message;

    public AdErrorInfo(JSONObject jsonObject) {
        this.code = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 193), jsonObject);
        this.message = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 117), jsonObject);
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }
}
