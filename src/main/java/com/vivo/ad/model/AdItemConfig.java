/*
 * Builds two lists from one JSON object: frequency configs from one array and AdResponse rules
 * from another. getMatchingItems then picks which frequency list applies to a size. It prefers the
 * items of the first rule whose settings accept the size, and otherwise falls back to the
 * top-level items.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;
import app.util3.LogUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItemConfig implements Serializable {

    private List<AdResponse> rules;

    private List<FrequencyConfig> items;

    public AdItemConfig(JSONObject json) {
        // Both lists are created before parsing, so they are non-null even when parsing throws; a
        // failure keeps the entries added before it.
        this.items = new ArrayList<FrequencyConfig>();
        this.rules = new ArrayList<AdResponse>();
        try {
            JSONArray itemArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{-30, -117, -8, -109, -63, -92, -57, -77, -64}, 144), json);
            // A missing or empty array leaves its list empty, and null entries are skipped.
            if (itemArray != null && itemArray.length() > 0) {
                for (int idx = 0; idx < itemArray.length(); idx++) {
                    JSONObject obj = itemArray.getJSONObject(idx);
                    if (obj != null) {
                        this.items.add(new FrequencyConfig(obj));
                    }
                }
            }
            JSONArray ruleArray = JsonParserUtil.getJSONArray(SecretDecoder.decode(new byte[]{}, 154), json);
            if (ruleArray != null && ruleArray.length() > 0) {
                for (int j = 0; j < ruleArray.length(); j++) {
                    JSONObject obj2 = ruleArray.getJSONObject(j);
                    if (obj2 != null) {
                        this.rules.add(new AdResponse(obj2));
                    }
                }
            }
        } catch (Throwable th) {
            // Errors are logged, not rethrown, so construction completes with whatever was parsed.
            LogUtils.e(SecretDecoder.decode(new byte[]{}, 167), SecretDecoder.decode(new byte[]{}, 52) + th.getMessage());
        }
    }

    public List<FrequencyConfig> getMatchingItems(int awidth, int aheight, int minW, int minH) {
        // Rules are consulted only when minW is at least awidth and minH at least aheight. For
        // example, size 720x1280 with minimum 1080x1920 passes; otherwise the top-level items are
        // returned.
        if (minW >= awidth && minH >= aheight) {
            if (this.rules != null && !this.rules.isEmpty()) {
                for (AdResponse ruleResp : this.rules) {
                    // A null rule or a rule without settings counts as a match and ends the
                    // search; a null rule yields null.
                    if (ruleResp == null || ruleResp.getSettings() == null || ruleResp.getSettings().matchesRegion(awidth, aheight, minW, minH)) {
                        return ruleResp != null ? ruleResp.getItems() : null;
                    }
                }
                return this.items;
            }
            return this.items;
        }
        return this.items;
    }
}
