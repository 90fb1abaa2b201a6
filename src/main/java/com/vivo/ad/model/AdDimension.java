/*
 * Parses width, height and duration integers from a JSON object into a serializable holder; fields
 * not read stay at 0.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDimension implements Serializable {

    public int width;

    public int height;

    public int duration;

    public AdDimension(JSONObject json) {
        // Any exception ends the reads early, so the fields set before it keep their values and
        // the rest stay 0.
        try {
            this.width = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 148), json);
            this.height = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 123), json);
            this.duration = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 71), json);
        } catch (Exception e) {
        }
    }
}
