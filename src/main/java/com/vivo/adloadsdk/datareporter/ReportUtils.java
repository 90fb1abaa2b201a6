/*
 * Turns plugin lifecycle outcomes into the events load, install, init and verify, each with a flat
 * string map. The map goes to the app-wide Reporter, and the event is dropped when no Reporter is
 * set. Every map has type, result and error. Load also adds class, cost and loader, and init adds
 * cost.
 */
package com.vivo.adloadsdk.datareporter;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.AdEntity;

import java.util.HashMap;

public class ReportUtils {

    /**
     * A null plugin or error is stored as an empty string, so the three keys are always present.
     * An error becomes its toString, for example "java.io.IOException: closed".
     */
    private static HashMap<String, String> extra(AdEntity plugin, int result, Throwable error) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("type", plugin == null ? "" : String.valueOf(plugin.getType()));
        extra.put("result", String.valueOf(result));
        extra.put("error", error == null ? "" : String.valueOf(error));
        return extra;
    }

    private static void report(String event, HashMap<String, String> extra) {
        Reporter reporter = LightApp.getInstance().getReport();
        if (reporter != null) {
            reporter.report(event, extra);
        }
    }

    public static void reportDetailEvent(AdEntity plugin, String className, int result, long cost, String loader, Throwable error) {
        HashMap<String, String> extra = extra(plugin, result, error);
        extra.put("class", className);
        extra.put("cost", String.valueOf(cost));
        // HashMap accepts null values, so a null className or loader is passed on as null rather
        // than left out.
        extra.put("loader", loader);
        report("load", extra);
    }

    public static void reportInstallError(AdEntity plugin, int result, Throwable error) {
        report("install", extra(plugin, result, error));
    }

    public static void reportDownloadEvent(AdEntity plugin, int result, long cost, Throwable error) {
        HashMap<String, String> extra = extra(plugin, result, error);
        extra.put("cost", String.valueOf(cost));
        // Download timings are reported under the event name "init".
        report("init", extra);
    }

    public static void reportStatusEvent(AdEntity plugin, boolean verified, int errorCode) {
        // A success collapses the result to 1, so errorCode is sent only on failure. For example,
        // verified=false with errorCode 7 sends result "7", and verified=true sends "1" whatever
        // the code.
        report("verify", extra(plugin, verified ? 1 : errorCode, null));
    }
}
