/*
 * Writes a list of integers as a JSON array string, returning null after logging a warning if that
 * fails; fromJson ignores its input and always returns an empty immutable list.
 */
package com.vivo.adloadsdk.manager.entity;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.adloadsdk.AdLog;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class IntListCodec {
    public String toJson(List<Integer> codes) {
        String result = null;
        try {
            JSONArray jsonArray = new JSONArray(codes);
            result = jsonArray.toString();
        } catch (Exception e) {
            String tag = StringDecoder.decode(new byte[0], 109);
            String msg = SecretDecoder.decryptBase64(new byte[0], 63);
            AdLog.warn(tag, msg, e);
        }
        return result;
    }

    public List<Integer> fromJson(String json) {
        return Collections.emptyList();
    }
}
