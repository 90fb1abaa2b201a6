package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.cache.AdRequest;
import com.vivo.mobilead.manager.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class AdReporter {

    // the report server's address is not in this tree
    static final String REPORT_URL = "";

    public static void reportBidding(AdData ad, boolean isWin, int winPrice, int lossReason, String sourceId) {
        Map<String, String> params = bidParams(ad, isWin, winPrice, lossReason, sourceId);
        submit("bidding", params);
    }

    public static void reportBiddingDetail(AdData ad, boolean isWin, int winPrice, int lossReason, int adn, String adnId, String sourceId) {
        Map<String, String> params = bidParams(ad, isWin, winPrice, lossReason, sourceId);
        params.put("adn", String.valueOf(adn));
        params.put("adnId", String.valueOf(adnId));
        submit("biddingDetail", params);
    }

    public static void reportAction(AdData ad, String adId, int action, int result) {
        Map<String, String> params = new HashMap<>();
        params.put("type", ad == null ? "" : ad.getTypeName());
        params.put("adId", String.valueOf(adId));
        params.put("action", String.valueOf(action));
        params.put("result", String.valueOf(result));
        submit("action", params);
    }

    private static Map<String, String> bidParams(AdData ad, boolean isWin, int winPrice, int lossReason, String sourceId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", ad.getTypeName());
        params.put("price", String.valueOf(ad.getClickCount()));
        params.put("win", isWin ? "1" : "0");
        params.put("winPrice", String.valueOf(winPrice));
        params.put("reason", String.valueOf(lossReason));
        params.put("sourceId", String.valueOf(sourceId));
        return params;
    }

    private static void submit(String channel, Map<String, String> params) {
        ReportManager.getInstance().submitReport(new AdRequest(AdRequest.buildUrl(REPORT_URL, params), channel));
    }
}
