/*
 * Parses the result as a JSON object, reads two string fields, and posts them as a CodedArgs event
 * with code 22 on the default EventBus.
 */
package com.eldeVo.dispatch;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResultHandler implements BoolStringCallback {

    @Override
    public void onResult(boolean success, String result) {
        // Both values start empty, so the event is still posted if parsing fails. If the first
        // field is read but the second is missing, only the first value is kept.
        String val = "";
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            val = jsonObject.getString(SecretDecoder.decryptBase64(new byte[]{}, 61));
            data = jsonObject.getString(StringDecoder.decrypt(new byte[]{}, 99));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new CodedArgs(22,val,data));
    }
}
