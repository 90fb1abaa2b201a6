/*
 * Holds an integer code and a message read from one JSON object. A missing code falls back to -1,
 * while the message gets no explicit fallback and is whatever JsonParserUtil.getString returns for
 * an absent key.
 */
package com.vivo.ad.model;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdErrorInfo2 implements Serializable {
    private int code;
    private String message;

    public AdErrorInfo2(JSONObject jsonObject) {
        code = JsonParserUtil.getInt(LogBinding.decode(new byte[]{}, 207), jsonObject, -1);
        message = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[]{}, 38), jsonObject);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
