/*
 * Turns a config reply into a flat string map. It reads a string field inside a nested object,
 * parses that string as its own JSON object, and copies every key with its string value. The map
 * is wrapped in a DataResult for ConfigManager to store.
 */
package com.vivo.unionsdk.config;

import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigParser extends DataParser {

    public ConfigParser(Context context) {
    }

    @Override
    public DataResult parseData(JSONObject jsonObject) throws JSONException {
        // A missing nested object or field throws JSONException out of parseData, as does a string
        // that is not a JSON object.
        String data = jsonObject.getJSONObject(SecretDecoder.decryptBase64(new byte[]{}, 177))
                                            .getString(SecretDecoder.decryptBase64(new byte[]{}, 29));
        JSONObject resultJson = new JSONObject(data);
        Map<String, String> result = new HashMap<>();
        Iterator iterator = resultJson.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // org.json getString coerces non-string values such as numbers or booleans to their
            // string form.
            result.put(key, resultJson.getString(key));
        }
        DataResult dataResult = new DataResult();
        dataResult.setData(result);
        return dataResult;
    }
}
