/*
 * Converts a ReceiverInfo to and from a JSON object string holding its name and its metaDataValues
 * joined into one string. fromJson splits that string back into a list and returns null on a
 * JSONException.
 */
package com.vivo.adloadsdk.manager.entity;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.adloadsdk.AdLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.adloadsdk.loader.ReceiverInfo;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoaderPackCodec extends EntityCodec<ReceiverInfo> {
    @Override
    public String toJson(ReceiverInfo config) {
        Map<String, Object> map = new HashMap<>();
        String className = config.name;
        String classKey = SecretDecoder.decryptBase64(new byte[0], 132);
        map.put(classKey, className);
        // Each value is followed by a decoded separator, including the last one. For example,
        // values a and b with separator S give aSbS. A null list stores "".
        StringBuilder values = new StringBuilder();
        List<String> configValues = config.metaDataValues;
        if (configValues != null) {
            for (String value : configValues) {
                values.append(value);
                String regex = SecretDecoder.decryptBase64(new byte[0], 178);
                values.append(regex);
            }
        }
        String codeValue = values.toString();
        String codeKey = SecretDecoder.decryptBase64(new byte[0], 28);
        map.put(codeKey, codeValue);
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    @Override
    public ReceiverInfo fromJson(String json) {
        ReceiverInfo config = new ReceiverInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String className = StringDecoder.decode(new byte[0], 246);
            config.name = JsonParserUtil.getString(className, jsonObject);
            String codeValue = StringDecoder.decode(new byte[0], 132);
            String code = JsonParserUtil.getString(codeValue, jsonObject);
            // A missing or empty string leaves metaDataValues at ReceiverInfo's own default.
            if (!TextUtils.isEmpty(code)) {
                String regex = SecretDecoder.decryptBase64(new byte[0], 90);
                // split drops trailing empty strings, so a trailing separator adds no extra
                // element. Arrays.asList returns a fixed-size list, so calling add or remove on
                // metaDataValues throws UnsupportedOperationException.
                String[] codes = code.split(regex);
                config.metaDataValues = Arrays.asList(codes);
            }
        } catch (JSONException e) {
            String tag = StringDecoder.decode(new byte[0], 42);
            String msg = SecretDecoder.decryptBase64(new byte[0], 84);
            AdLog.error(tag, msg, e);
            return null;
        }
        return config;
    }
}
