/*
 * Assigns a random rule id to ad data when its strategy or bid value calls for one, checking three
 * conditions in order, and applies the same step to each item of a list.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.RemoteAdConfig;

import java.util.List;
import java.util.UUID;

public class IdGenerator {

    /**
     * Returns a random UUID string with every occurrence of the decoded string removed.
     */
    public static String generateId() {
        return UUID
                .randomUUID()
                .toString().replace(StringDecoder.decode(new byte[]{15},34), "");
    }

    /**
     * The limit check overwrites any existing rule id, while the bid and page checks only fill an
     * empty one. Example: limitNum 0, maxConcurrent 0 and bidValue 4 get an id from the second
     * check, so pageCount is not consulted. A null strategy leaves the data untouched.
     */
    public static void assignIds(AdData adData) {
        if (adData == null || adData.getAdStrategy() == null) {
            return;
        }
        RemoteAdConfig adStrategy = adData.getAdStrategy();
        int limitNum = adStrategy.getLimitNum();
        int maxConcurrent = adStrategy.getMaxConcurrent();
        if (limitNum != 0 || maxConcurrent != 0) {
            String ruleId = generateId();
            adData.setRuleId(ruleId);
        }
        if (TextUtils.isEmpty(adData.getRuleId())) {
            int bidValue = adData.getBidValue();
            if (bidValue == 3 || bidValue == 4 || bidValue == 5) {
                String ruleId = generateId();
                adData.setRuleId(ruleId);
            }
        }
        if (TextUtils.isEmpty(adData.getRuleId())) {
            int pageCount = adStrategy.getPageCount();
            if (pageCount == 1) {
                String ruleId = generateId();
                adData.setRuleId(ruleId);
            }
        }
    }


    public static void assignIdsToList(List<AdData> adDataList) {
        if (adDataList == null || adDataList.isEmpty()) {
            return;
        }
        for (AdData adData : adDataList) {
            assignIds(adData);
        }
    }
}
