/*
 * Converts an ActivityConfig to and from a JSON object string for EntityCodec's list helpers.
 * toJson writes the name, the five integer attributes and an optional process name under decoded
 * keys. fromJson reads them back under keys decoded with different arguments and returns null if
 * parsing throws a JSONException. The two directions match only when those decodings give the same
 * names.
 */
package com.vivo.adloadsdk.manager.entity;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.adloadsdk.AdLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.adloadsdk.loader.ActivityConfig;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoaderItemCodec extends EntityCodec<ActivityConfig> {
    @Override
    public String toJson(ActivityConfig config) {
        Map<String, Object> map = new HashMap<>();
        String className = config.name;
        map.put(StringDecoder.decode(new byte[0], 152), className);
        // The int fields are boxed so they fit the Object map and serialize as JSON numbers.
        Integer launchMode = config.launchMode;
        map.put(SecretDecoder.decryptBase64(new byte[0], 221), launchMode);
        Integer theme = config.theme;
        map.put(SecretDecoder.decryptBase64(new byte[0], 69), theme);
        Integer softInputMode = config.softInputMode;
        map.put(SecretDecoder.decryptBase64(new byte[0], 208), softInputMode);
        Integer configChanges = config.configChanges;
        map.put(SecretDecoder.decryptBase64(new byte[0], 80), configChanges);
        Integer screenOrientation = config.screenOrientation;
        map.put(SecretDecoder.decryptBase64(new byte[0], 205), screenOrientation);
        // The process name is written only when it is non-empty, so both null and "" produce no
        // key at all.
        if (!TextUtils.isEmpty(config.processName)) {
            String processName = config.processName;
            map.put(SecretDecoder.decryptBase64(new byte[0], 8), processName);
        }
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    @Override
    public ActivityConfig fromJson(String json) {
        // Fields are overwritten in order. A JSONException at any step drops the partly filled
        // config, logs at warning level and returns null, whereas the other codecs log these
        // failures at error level.
        ActivityConfig config = new ActivityConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String className = StringDecoder.decode(new byte[0], 188);
            config.name = JsonParserUtil.getString(className, jsonObject);
            String launchMode = StringDecoder.decode(new byte[0], 246);
            config.launchMode = JsonParserUtil.getInt(launchMode, jsonObject);
            String theme = SecretDecoder.decryptBase64(new byte[0], 40);
            config.theme = JsonParserUtil.getInt(theme, jsonObject);
            String softInputMode = SecretDecoder.decryptBase64(new byte[0], 230);
            config.softInputMode = JsonParserUtil.getInt(softInputMode, jsonObject);
            String configChanges = StringDecoder.decode(new byte[0], 207);
            config.configChanges = JsonParserUtil.getInt(configChanges, jsonObject);
            String screenOrientation = StringDecoder.decode(new byte[0], 47);
            config.screenOrientation = JsonParserUtil.getInt(screenOrientation, jsonObject);
            // Read unconditionally even though toJson may have omitted the key; the value stored
            // for a missing key is whatever JsonParserUtil.getString returns.
            String processName = StringDecoder.decode(new byte[0], 172);
            config.processName = JsonParserUtil.getString(processName, jsonObject);
        } catch (JSONException e) {
            String tag = SecretDecoder.decryptBase64(new byte[0], 76);
            String msg = SecretDecoder.decryptBase64(new byte[0], 157);
            AdLog.warn(tag, msg, e);
            return null;
        }
        return config;
    }
}
