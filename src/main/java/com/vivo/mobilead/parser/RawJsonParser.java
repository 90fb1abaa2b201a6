/*
 * Returns the whole response JSON as a string when its status is 1, so the caller does its own
 * field extraction. Any other status throws an AdException from the code's slot and message. A
 * null input yields null.
 */
package com.vivo.mobilead.parser;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class RawJsonParser extends ResponseParser {
    public RawJsonParser() {
        super();
    }

    @Override
    public Object parse(JSONObject json) throws AdException {
        String result = null;
        if (null != json) {
            VADLog.d(SecretDecoder.decryptBase64(new byte[]{}, 221), StringDecoder.decrypt(new byte[]{}, 106) + json);
            int code = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 112), json);
            String message = JsonParserUtil.getString(StringDecoder.decrypt(new byte[]{}, 210), json);
            VADLog.d(StringDecoder.decrypt(new byte[]{}, 139), SecretDecoder.decryptBase64(new byte[]{}, 240)
                    + code + StringDecoder.decrypt(new byte[]{}, 156) + message);
            switch (code) {
                case 1:
                    // The full object is serialised, status and message included, not just a data
                    // sub-object.
                    result = json.toString();
                    break;
                default:
                    throw new AdException(ErrorCodes.parseSlot(code), ErrorCodes.getMessageOrDefault
                            (code, message));
            }
        }
        return result;
    }


}
