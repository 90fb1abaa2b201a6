/*
 * Builds a RegionMatcher from a nested JSON object and a list of FrequencyConfig entries from a
 * JSON array in the same input. The list starts empty and getItems returns it directly, so every
 * caller shares the same instance.
 */
package com.vivo.ad.model;

import crypto.LogBinding;
import app.crypto.SecretDecoder;
import app.util3.LogUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponse implements Serializable {
    private List<FrequencyConfig> items = new ArrayList<>();
    private RegionMatcher settings;

    public AdResponse(JSONObject jsonObject) {
        JSONObject response = JsonParserUtil.getObject(LogBinding.decode(new byte[]{}, 80), jsonObject);
        // Built before the try block, so it is set even when parsing the array later fails.
        settings = new RegionMatcher(response);
        try {
            // A null or empty array leaves items empty, and null entries are skipped.
            JSONArray jsonArray = JsonParserUtil.getJSONArray(SecretDecoder.decryptBase64(new byte[]{65, 50, 111, 90, 99, 105, 66, 70, 74, 108, 73, 104, 10}, 113), jsonObject);
            if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                if (item != null) {
                    items.add(new FrequencyConfig(item));
                }
            }
        }
        } catch (Throwable th) {
            String errorMessage = LogBinding.decode(new byte[]{}, 163) + th.getMessage();
            LogUtils.e(LogBinding.decode(new byte[]{}, 178), errorMessage);
        }
    }

    public RegionMatcher getSettings() {
        return settings;
    }

    public List<FrequencyConfig> getItems() {
        return items;
    }

}
