/*
 * Base for the response parsers. parseResponse rejects a null response with error 402123 before
 * delegating, so subclasses only see non-null input through that entry point.
 */
package com.vivo.mobilead.parser;

import app.crypto.StringDecoder;

import com.vivo.mobilead.net.AdException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser extends ParserBase {

    public Object parseResponse(JSONObject responseJson) throws AdException, JSONException {
        if (responseJson == null) {
            throw new AdException(402123, StringDecoder.decrypt(new byte[]{}, 155));
        }
        return parse(responseJson);
    }

    public abstract Object parse(JSONObject json) throws AdException, JSONException;
}
