/*
 * Builds one AdModel through the ModelManager singleton when the response status is 1, and turns
 * any other status into an AdException from the code's slot and message. A null response is not an
 * error here: it returns null.
 */
package com.vivo.mobilead.parser;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.ModelManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class ModelParser extends ResponseParser {

    @Override
    public Object parse(JSONObject json) throws AdException {
        AdModel result = null;
        if (null != json) {
            int code = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 94), json);
            String message = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[]{}, 233), json);
            switch (code) {
                case 1:
                    // The object may be absent. Only the debug message changes in that case,
                    // because createModel still receives the possibly null value.
                    JSONObject resModel = JsonParserUtil.getObject(StringDecoder.decrypt(new byte[]{}, 172), json);
                    String resModelTag;
                    String resModelPop;
                    if (null == resModel) {
                        resModelTag = SecretDecoder.decryptBase64(new byte[]{}, 161);
                        resModelPop = StringDecoder.decrypt(new byte[]{}, 47);
                    } else {
                        resModelTag = StringDecoder.decrypt(new byte[]{}, 3);
                        resModelPop = StringDecoder.decrypt(new byte[]{}, 174);
                    }
                    VADLog.d(resModelTag, resModelPop);
                    // Until this assignment, result stays null. Only a null input reaches the
                    // return with that value, since every non-1 code throws.
                    result = ModelManager.getInstance().createModel(resModel);
                    break;
                default:
                    throw new AdException(ErrorCodes.parseSlot(code), ErrorCodes.getMessageOrDefault
                            (code, message));
            }
        }
        return result;
    }

}
