/*
 * Builds a list of FrequencyRule objects from a JSON array of four-integer arrays, keeping input
 * order. Errors inside the loop are caught and logged, and rules keeps the entries added before
 * the failure.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.LogUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrequencyConfig implements Serializable {

    private List<com.vivo.ad.model.FrequencyRule> rules = new ArrayList<com.vivo.ad.model.FrequencyRule>();

    public FrequencyConfig(JSONObject json) {
        // The result is discarded, so this read leaves the object unchanged.
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 253), json);
        try {
            JSONArray jsonArray = JsonParserUtil.getJSONArray(SecretDecoder.decode(new byte[]{}, 87), json);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-array element throws here, and the catch ends the loop, so all later
                    // entries are dropped as well.
                    JSONArray jArr = jsonArray.getJSONArray(i);
                    // Entries that do not have exactly four items are skipped: [0, 30, 5] produces
                    // no rule.
                    if (jArr == null || jArr.length() != 4) {
                        continue;
                    }
                    com.vivo.ad.model.FrequencyRule rule = new com.vivo.ad.model.FrequencyRule();
                    rule.setStartValue(jArr.getInt(0)); // 持续时常开始
                    rule.setEndValue(jArr.getInt(1)); // 持续时常结束
                    rule.setLimit(jArr.getInt(2)); // 播放次数上限
                    rule.setCount(jArr.getInt(3)); // 播放次数
                    rules.add(rule);
                }
            }
        } catch (Throwable e) {
            String message = StringDecoder.decode(new byte[]{}, 135) + e.getMessage();
            LogUtils.e(SecretDecoder.decode(new byte[]{}, 6), message);
        }
    }

    /**
     * Returns the live list, which is never null and is empty when nothing parsed.
     */
    public List<com.vivo.ad.model.FrequencyRule> getRules() {
        return rules;
    }

}
