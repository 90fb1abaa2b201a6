/*
 * Holds one message sent by page script. The constructor reads a type, a nested data object, a
 * name and a callback id from the JSON, each under a key produced by a decoder call. Listeners
 * read the data, and use the callback id to address their reply.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class JsMessage {
    private String type;
    private JSONObject data;
    private String name;
    private String callbackId;

    /**
     * Each field is filled once here and never changed, so a message stays as it was parsed.
     */
    public JsMessage(JSONObject json) {
        this.type = JsonParserUtil
                .getString(SecretDecoder.decryptBase64(new byte[]{}, 228), json);
        this.data = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 232),
                json);

        this.name = JsonParserUtil
                .getString(SecretDecoder.decryptBase64(new byte[]{}, 112), json);
        this.callbackId = JsonParserUtil
                .getString(StringDecoder.decode(new byte[]{}, 192), json);
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 230) + type + '\''
                + StringDecoder.decode(new byte[]{}, 117) + data
                + StringDecoder.decode(new byte[]{}, 213)
                + callbackId + '\'' + SecretDecoder.decryptBase64(new byte[]{}, 229)
                + name + '\'' + '}';
    }
}
