/*
 * Reads five integer settings from one JSON object through JsonParserUtil, each with its own
 * fallback, and exposes them through getters and small boolean tests. AdImageConfig and
 * AdVideoConfig extend it and rely on getCount to cap their limits.
 */
package com.vivo.ad.model;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdBase implements Serializable {
    private int kind;
    private int count;
    private int mode;
    private int flag;
    private int value;

    /**
     * Each key comes from a decoder call. Defaults are 0 for kind, flag and value, and 2 for count
     * and mode, so a missing mode key makes isModeTwo return true.
     */
    public AdBase(JSONObject jsonObject) {
        kind = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 76), jsonObject, 0);
        count = JsonParserUtil.getInt(LogBinding.decode(new byte[]{}, 176), jsonObject, 2);
        mode = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 145), jsonObject, 2);
        flag = JsonParserUtil.getInt(LogBinding.decode(new byte[]{}, 107), jsonObject, 0);
        value = JsonParserUtil.getInt(LogBinding.decode(new byte[]{}, 0), jsonObject, 0);
    }

    public int getValue() {
        return value;
    }

    public int getCount() {
        // A negative count reads as 0, which also caps the subclasses' getLimit at 0 for such
        // input.
        return Math.max(count, 0);
    }

    public int getKind() {
        return kind;
    }

    public boolean isModeTwo() {
        return mode == 2;
    }

    public boolean isFlagEnabled() {
        return flag == 1;
    }

    public boolean isKindOneOrTwo() {
        return (kind == 1) || (kind == 2);
    }

}
