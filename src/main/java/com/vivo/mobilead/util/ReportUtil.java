/*
 * Builds the parameters for download, install and ad-detail events and passes them to AdReporter.
 * Download and install events go through reportDownloadEvent with the ad and a string map. The
 * map's values come from String.valueOf, so a null requestId is sent as the text "null". Detail
 * and failure events are flattened into alternating name and value arguments for AdReporter.fields
 * and then handed to submit.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

import java.util.HashMap;
import java.util.Map;

public class ReportUtil {

    /**
     * Sends reason, extra and requestId under the downloadStart event. Each number becomes a
     * decimal string; for example, reason 3 is sent as "3".
     */
    public static void reportDownloadStart(AdData ad, int reason, int extra, String requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("reason", String.valueOf(reason));
        params.put("extra", String.valueOf(extra));
        params.put("requestId", String.valueOf(requestId));
        AdReporter.reportDownloadEvent("downloadStart", ad, params);
    }

    /**
     * Same as the start report but without extra.
     */
    public static void reportDownloadResume(AdData ad, int reason, String requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("reason", String.valueOf(reason));
        params.put("requestId", String.valueOf(requestId));
        AdReporter.reportDownloadEvent("downloadResume", ad, params);
    }

    /**
     * Carries the result code next to the reason, both as decimal strings.
     */
    public static void reportDownloadResult(AdData ad, int result, int reason, String requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("result", String.valueOf(result));
        params.put("reason", String.valueOf(reason));
        params.put("requestId", String.valueOf(requestId));
        AdReporter.reportDownloadEvent("downloadResult", ad, params);
    }

    /**
     * Only the request id goes with the completion event.
     */
    public static void reportDownloadComplete(AdData ad, String requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("requestId", String.valueOf(requestId));
        AdReporter.reportDownloadEvent("downloadComplete", ad, params);
    }

    public static void reportInstallStart(AdData ad) {
        // Passes an empty map rather than null, so the event carries no parameters.
        AdReporter.reportDownloadEvent("installStart", ad, new HashMap<>());
    }

    /**
     * The installed flag is sent as a decimal string, for example 1 becomes "1".
     */
    public static void reportInstallState(AdData ad, int installed) {
        Map<String, String> params = new HashMap<>();
        params.put("installed", String.valueOf(installed));
        AdReporter.reportDownloadEvent("installState", ad, params);
    }

    /**
     * The check's result code is the only parameter.
     */
    public static void reportInstallCheck(AdData ad, int result) {
        Map<String, String> params = new HashMap<>();
        params.put("result", String.valueOf(result));
        AdReporter.reportDownloadEvent("installCheck", ad, params);
    }

    /**
     * After the leading null, names and values alternate, each name directly before its value.
     * Adding a field means adding both the name and the value in that order.
     */
    public static void reportAdDetail(String title, String positionId, String oaid, String actionType, String banner, String sessionId,
                                      String loadSeq, String packageName, String reason, String mediaType, String requestSeq, String adType) {
        AdReporter.submit("adDetail", AdReporter.fields(null, "title", title, "positionId", positionId, "oaid", oaid,
                "actionType", actionType, "banner", banner, "sessionId", sessionId, "loadSeq", loadSeq, "packageName", packageName,
                "reason", reason, "mediaType", mediaType, "requestSeq", requestSeq, "adType", adType));
    }

    /**
     * Uses the same name-then-value pairing as the detail report, without title and loadSeq.
     */
    public static void reportAdFailure(String positionId, String oaid, String actionType, String banner, String sessionId,
                                       String packageName, String reason, String mediaType, String requestSeq, String adType) {
        AdReporter.submit("adFailure", AdReporter.fields(null, "positionId", positionId, "oaid", oaid, "actionType", actionType,
                "banner", banner, "sessionId", sessionId, "packageName", packageName, "reason", reason, "mediaType", mediaType,
                "requestSeq", requestSeq, "adType", adType));
    }
}
