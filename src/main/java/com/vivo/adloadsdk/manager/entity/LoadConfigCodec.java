/*
 * Converts LoadConfig to and from a JSON object string so that EntityCodec's list helpers can
 * store many of them. toJson places five fields in a map under decoded keys and serializes it.
 * fromJson reads the fields back using keys decoded with different arguments, so the two
 * directions agree only when those decodings give the same names.
 */
package com.vivo.adloadsdk.manager.entity;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.adloadsdk.AdLog;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadConfigCodec extends EntityCodec<LoadConfig> {

    @Override
    public String toJson(LoadConfig loadConfig) {
        // The integer fields are boxed so they can go into an Object map.
        Map<String,Object> map = new HashMap<>();
        Integer interval = loadConfig.interval;
        String intervalName = SecretDecoder.decryptBase64(new byte[0], 95);
        map.put(intervalName, interval);
        Integer retryLimit = loadConfig.retryLimit;
        String retryLimitName = SecretDecoder.decryptBase64(new byte[0], 191);
        map.put(retryLimitName, retryLimit);
        List<Integer> codes = loadConfig.codes;
        String codeName = StringDecoder.decode(new byte[0], 48);
        // JSONObject wraps the List value into a JSON array when it is serialized.
        map.put(codeName, codes);
        String url = loadConfig.url;
        String urlName = StringDecoder.decode(new byte[0], 225);
        map.put(urlName, url);
        String title = loadConfig.title;
        String titleName = SecretDecoder.decryptBase64(new byte[0], 153);
        map.put(titleName, title);
        JSONObject json = new JSONObject(map);
        return json.toString();
    }

    @Override
    public LoadConfig fromJson(String json) {
        // Returns a new config on success, or null when a JSONException is thrown; any fields
        // already assigned are discarded along with the object.
        LoadConfig config = new LoadConfig();

        try {
            JSONObject JS = new JSONObject(json);
            String intervalName = SecretDecoder.decryptBase64(new byte[0], 152);

            config.interval = JsonParserUtil.getInt(intervalName, JS);
            String retryLimitName = SecretDecoder.decryptBase64(new byte[0], 46);

            config.retryLimit = JsonParserUtil.getInt(retryLimitName, JS);

            String codeName = SecretDecoder.decryptBase64(new byte[0], 176);
            JSONArray codeArray = JsonParserUtil.getJSONArray(codeName, JS);
            // getInt throws JSONException for a non-numeric element. One bad entry therefore makes
            // the whole result null, whereas LoadConfig's constructor turns it into 0.
            List<Integer> codes = new ArrayList<>();

            for (int i = 0; i < codeArray.length(); i++) {
                codes.add(codeArray.getInt(i));
            }
            config.codes = codes;

            String urlName = StringDecoder.decode(new byte[0], 24);
            config.url = JsonParserUtil.getString(urlName, JS);
            String titleName = StringDecoder.decode(new byte[0], 10);
            config.title = JsonParserUtil.getString(titleName, JS);

        } catch (JSONException e) {
            String tag = SecretDecoder.decryptBase64(new byte[0], 47);
            String msg = StringDecoder.decode(new byte[0], 50);
            AdLog.error(tag, msg, e);
            return null;
        }

        return config;
    }
}
