/*
 * Reads one optional AdRule from a nested object and a list of AdRule from an array of the same
 * JSON. Callers get them through getRule and getRules.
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

public class AdRuleSet implements Serializable {
    private AdRule rule;
    /**
     * Initialized at declaration, so getRules never returns null, even when parsing fails.
     */
    private List<AdRule> rules = new ArrayList<>();

    public AdRuleSet(JSONObject json) {
        try {
            JSONObject item = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{45, 65, 40, 75, 32, 99, 12, 98, 4, 109, 10}, 78), json);
            // rule stays null when the nested object is absent.
            if (item != null) {
                this.rule = new AdRule(item);
            }
            JSONArray ruleArray = JsonParserUtil.getJSONArray(SecretDecoder.decode(new byte[]{}, 183), json);
            if (ruleArray != null && ruleArray.length() > 0) {
                for (int i = 0; i < ruleArray.length(); i++) {
                    JSONObject obj = ruleArray.getJSONObject(i);
                    if (obj != null) {
                        this.rules.add(new AdRule(obj));
                    }
                }
            }
        } catch (Throwable th) {
            // Any Throwable, including one from an AdRule constructor, is logged and stops
            // parsing, keeping the rules built before it.
            LogUtils.e(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 134) + th.getMessage());
        }
    }

    public List<AdRule> getRules() {
        return this.rules;
    }

    public AdRule getRule() {
        return this.rule;
    }
}
