/*
 * Turns ad lifecycle events into flat string maps and submits each one to the ReportManager
 * singleton as an AdRequest tagged with a channel name. The events cover bidding, requests,
 * responses, shows, clicks, video, downloads and template rendering. Public methods build their
 * map in one of three ways: sourceParams gives type, adId and source; bidParams gives the bid
 * fields; fields starts from sourceParams when an ad is given and then appends key-value pairs.
 * Every public method that sends anything ends in submit, which encodes the map into a request
 * URL. The class keeps no state between calls.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.AdRequest;
import com.vivo.mobilead.manager.ReportManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdReporter {

    // the report server's address is not in this tree
    static final String REPORT_URL = "";

    /**
     * Reports one bid outcome. ad must be non-null because bidParams reads its type name directly.
     */
    public static void reportBidding(AdData ad, boolean isWin, int winPrice, int lossReason, String sourceId) {
        Map<String, String> params = bidParams(ad, isWin, winPrice, lossReason, sourceId);
        submit("bidding", params);
    }

    /**
     * Uses the same bid map as reportBidding, plus the adn number and adnId. A null adnId is sent
     * as the text "null" by String.valueOf.
     */
    public static void reportBiddingDetail(AdData ad, boolean isWin, int winPrice, int lossReason, int adn, String adnId, String sourceId) {
        Map<String, String> params = bidParams(ad, isWin, winPrice, lossReason, sourceId);
        params.put("adn", String.valueOf(adn));
        params.put("adnId", String.valueOf(adnId));
        submit("biddingDetail", params);
    }

    /**
     * Builds its own map rather than using sourceParams, so it carries no source key. A null ad
     * yields an empty type.
     */
    public static void reportAction(AdData ad, String adId, int action, int result) {
        Map<String, String> params = new HashMap<>();
        params.put("type", ad == null ? "" : ad.getTypeName());
        params.put("adId", String.valueOf(adId));
        params.put("action", String.valueOf(action));
        params.put("result", String.valueOf(result));
        submit("action", params);
    }

    /**
     * reportShow, reportDismiss and reportClick differ only in channel. Each sends type, adId and
     * source, with empty type and adId when ad is null.
     */
    public static void reportShow(AdData ad, String source) {
        submit("infoShow", sourceParams(ad, source));
    }

    public static void reportDismiss(AdData ad, String source) {
        submit("infoDismiss", sourceParams(ad, source));
    }

    public static void reportClick(AdData ad, String source) {
        submit("infoClick", sourceParams(ad, source));
    }

    public static void reportFeedback(AdData ad, String reason, String source) {
        // Unlike most fields, reason is put without String.valueOf, as in reportDislike. A null
        // reason therefore stays null in the map instead of becoming "null".
        Map<String, String> params = sourceParams(ad, source);
        params.put("reason", reason);
        submit("feedback", params);
    }

    public static void reportDislike(AdData ad, String reason, String source) {
        Map<String, String> params = sourceParams(ad, source);
        params.put("reason", reason);
        submit("dislike", params);
    }

    /**
     * Sends nothing when reportable is false. Otherwise source is the empty string and button
     * records which control was used, for example 1 from CommonHelper.jumpTo.
     */
    public static void reportClick(AdData ad, boolean reportable, int button) {
        if (!reportable) {
            return;
        }
        Map<String, String> params = sourceParams(ad, "");
        params.put("button", String.valueOf(button));
        submit("confirmClick", params);
    }

    public static void reportVideoEvent(AdData ad, String sceneId, String source, String token, int status, long position,
                                        long duration, int playType, String reason, Map<String, String> extra) {
        Map<String, String> params = sourceParams(ad, source);
        // extra goes in first, so the fixed keys written after it win on a name clash; an extra
        // entry named status, for instance, is overwritten.
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("sceneId", String.valueOf(sceneId));
        params.put("token", String.valueOf(token));
        params.put("status", String.valueOf(status));
        params.put("position", String.valueOf(position));
        params.put("duration", String.valueOf(duration));
        params.put("playType", String.valueOf(playType));
        params.put("reason", String.valueOf(reason));
        submit("video", params);
    }

    public static void reportDownloadEvent(String event, AdData ad, Map<String, String> extra) {
        Map<String, String> params = sourceParams(ad, "");
        // extra is read with putAll and no null check, so callers must pass a map. Its entries may
        // overwrite type, adId or source.
        params.putAll(extra);
        submit(event, params);
    }

    public static void reportRequest(String type, String sources, String sourceCode, String positionId, String typeName) {
        Map<String, String> params = new HashMap<>();
        // Every argument passes through String.valueOf, so nulls arrive as "null" rather than
        // being left out.
        params.put("type", String.valueOf(type));
        params.put("sources", String.valueOf(sources));
        params.put("sourceCode", String.valueOf(sourceCode));
        params.put("positionId", String.valueOf(positionId));
        params.put("typeName", String.valueOf(typeName));
        submit("request", params);
    }

    public static void reportResponse(String type, String token, String code, String message, String detail,
                                      boolean hasBid, String source, String tag, String extra, boolean cached) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("token", String.valueOf(token));
        params.put("code", String.valueOf(code));
        params.put("message", String.valueOf(message));
        params.put("detail", String.valueOf(detail));
        // The two booleans are flattened to "1" or "0"; every other field goes through
        // String.valueOf.
        params.put("hasBid", hasBid ? "1" : "0");
        params.put("source", String.valueOf(source));
        params.put("tag", String.valueOf(tag));
        params.put("extra", String.valueOf(extra));
        params.put("cached", cached ? "1" : "0");
        submit("response", params);
    }

    public static void reportLoadResult(String positionKey, AdData ad, String sessionId, long requestTime, int result) {
        // cost is elapsed wall-clock milliseconds, so requestTime must come from
        // System.currentTimeMillis. A request at 1000 reported at 1350 gives a cost of 350.
        submit("loadResult", fields(ad, "positionKey", positionKey, "sessionId", sessionId,
                "cost", System.currentTimeMillis() - requestTime, "result", result));
    }

    public static void reportAdList(List<AdData> ads, String positionKey, String sourceAppend, int sourceType, int showType,
                                    int requestSeq, int adType, int loadSeq, boolean bidding) {
        // The ad fields come from the first list element, so ads must be non-empty, since get(0)
        // throws on an empty list. count is the list size.
        submit("adList", fields(ads.get(0), "positionKey", positionKey, "count", ads.size(), "sourceAppend", sourceAppend,
                "sourceType", sourceType, "showType", showType, "requestSeq", requestSeq, "adType", adType, "loadSeq", loadSeq,
                "bidding", bidding ? 1 : 0));
    }

    public static void reportNetResource(AdData ad, String positionKey, String deviceId, long elapsed, long cost, String reason, int result) {
        submit("netResource", fields(ad, "positionKey", positionKey, "deviceId", deviceId, "elapsed", elapsed, "cost", cost,
                "reason", reason, "result", result));
    }

    public static void reportDownloadFailure(String typeName, AdData ad, String configValue, long startTime, int result, String url, long size) {
        // As in reportLoadResult, cost is now minus startTime in System.currentTimeMillis
        // milliseconds. configValue is sent under the key config.
        submit("downloadFailure", fields(ad, "typeName", typeName, "config", configValue,
                "cost", System.currentTimeMillis() - startTime, "result", result, "url", url, "size", size));
    }

    public static void reportTemplateRender(String positionKey, AdData ad, int result, int reason, String message) {
        submit("templateRender", fields(ad, "positionKey", positionKey, "result", result, "reason", reason, "message", message));
    }

    public static void reportTemplateLoad(String positionKey, AdData ad, int result, int reason, String message) {
        submit("templateLoad", fields(ad, "positionKey", positionKey, "result", result, "reason", reason, "message", message));
    }

    public static void reportRequest(String positionKey, String sessionId, String positionId, String sourceAppend, int sourceType,
                                     int loadSeq, int showType, int requestSeq, int mediaType, int flag, int floorPrice, int adType,
                                     boolean bidding) {
        // Passing null to fields leaves out type, adId and source entirely, since no ad is given.
        submit("adRequest", fields(null, "positionKey", positionKey, "sessionId", sessionId, "positionId", positionId,
                "sourceAppend", sourceAppend, "sourceType", sourceType, "loadSeq", loadSeq, "showType", showType,
                "requestSeq", requestSeq, "mediaType", mediaType, "flag", flag, "floorPrice", floorPrice, "adType", adType,
                "bidding", bidding ? 1 : 0));
    }

    public static void reportRequestError(AdError error, String positionId, String sourceAppend, String positionKey, int sourceType,
                                          int showType, int requestSeq, int mediaType, int adType, int loadSeq, boolean bidding) {
        // error must be non-null. Its code, message and request id lead the map, followed by the
        // request's placement fields.
        submit("requestError", fields(null, "code", error.getErrorCode(), "message", error.getErrorMsg(),
                "requestId", error.getRequestId(), "positionId", positionId, "sourceAppend", sourceAppend, "positionKey", positionKey,
                "sourceType", sourceType, "showType", showType, "requestSeq", requestSeq, "mediaType", mediaType, "adType", adType,
                "loadSeq", loadSeq, "bidding", bidding ? 1 : 0));
    }

    public static void reportEvent(AdData ad, int channel, String sourceAppend, Map<String, String> extra) {
        Map<String, String> params = fields(ad, "channel", channel, "sourceAppend", sourceAppend);
        // extra is added after the channel and sourceAppend pairs, so here extra entries override
        // them as well as the ad's type, adId and source.
        if (extra != null) {
            params.putAll(extra);
        }
        submit("event", params);
    }

    /**
     * Reads keyValues as alternating keys and values, turning both into strings. An odd trailing
     * key is dropped because the loop needs i + 1 in range, so ("a", 1, "b") gives only a=1. With
     * an ad, the map starts from sourceParams with an empty source, so a later "source" pair
     * replaces it. With a null ad, it starts empty.
     */
    static Map<String, String> fields(AdData ad, Object... keyValues) {
        Map<String, String> params = ad == null ? new HashMap<>() : sourceParams(ad, "");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        return params;
    }

    private static Map<String, String> sourceParams(AdData ad, String source) {
        Map<String, String> params = new HashMap<>();
        // All three keys are always written. With a null ad, type and adId are empty strings, and
        // source goes through String.valueOf.
        params.put("type", ad == null ? "" : ad.getTypeName());
        params.put("adId", ad == null ? "" : String.valueOf(ad.getAdId()));
        params.put("source", String.valueOf(source));
        return params;
    }

    private static Map<String, String> bidParams(AdData ad, boolean isWin, int winPrice, int lossReason, String sourceId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", ad.getTypeName());
        params.put("price", String.valueOf(ad.getClickCount()));
        // The win flag is "1" or "0", and reason holds lossReason as text.
        params.put("win", isWin ? "1" : "0");
        params.put("winPrice", String.valueOf(winPrice));
        params.put("reason", String.valueOf(lossReason));
        params.put("sourceId", String.valueOf(sourceId));
        return params;
    }

    /**
     * Builds the request URL from REPORT_URL and the map with AdRequest.buildUrl, then hands it
     * with the channel name to ReportManager. EventTracker also reports through here.
     */
    static void submit(String channel, Map<String, String> params) {
        ReportManager.getInstance().submitReport(new AdRequest(AdRequest.buildUrl(REPORT_URL, params), channel));
    }
}
