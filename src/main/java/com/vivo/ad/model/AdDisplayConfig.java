/*
 * Reads three integers from JSON and exposes two of them, mode and flag, as booleans that are true
 * only when the stored value is exactly 1.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDisplayConfig implements Serializable {
    private int flag;
    private int mode;
    private int value;

    public AdDisplayConfig(JSONObject jsonObject) {
        this.mode = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 31), jsonObject, 0);
        // value defaults to 1 while mode and flag default to 0, so JSON lacking all three keys
        // reads as both booleans false with value 1.
        this.value = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 93), jsonObject, 1);
        this.flag = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 172), jsonObject, 0);
    }

    public int getValue() {
        return this.value;
    }

    public boolean isFlag() {
        return this.flag == 1;
    }

    public boolean isMode() {
        return this.mode == 1;
    }
}
