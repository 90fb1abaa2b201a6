/*
 * Mutable public holder of six statistics that toJson writes into a new JSONObject under decoded
 * keys. Status starts at -1, so isActive stays false until status is set to 1. Score is widened to
 * double before it is stored, and any JSONException from put passes to the caller.
 */
package com.vivo.ad.model;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStats {
    public int count = 0;
    public double ratio = 0.0;
    public float score = 0.0f;
    public int status = -1;
    public int level;
    public String label;

    public boolean isActive() {
        return status == 1;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(LogBinding.decode(new byte[]{}, 224), level);
        json.put(SecretDecoder.decryptBase64(new byte[]{}, 90), label);
        json.put(LogBinding.decode(new byte[]{}, 188), status);
        json.put(SecretDecoder.decryptBase64(new byte[]{}, 208), count);
        json.put(LogBinding.decode(new byte[]{}, 204), ratio);
        json.put(SecretDecoder.decryptBase64(new byte[]{}, 174), (double) score);
        return json;
    }

}
