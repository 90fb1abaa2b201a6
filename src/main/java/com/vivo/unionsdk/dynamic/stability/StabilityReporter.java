/*
 * Builds flat string maps of load timings, load stages and client-install outcomes, and hands each
 * one to ReportUtils.reportMap with the caller's context. A pending version is saved in private
 * prefs before an install, then read back and cleared when its result is reported.
 * recordPendingVersion must therefore come before reportInstallResult for the version to be sent.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.unionsdk.report.ReportUtils;

import java.util.HashMap;

// Reports how the SDK client was loaded and how a client update installed.
public class StabilityReporter {
    /**
     * The caller fills in these timings. Only loadDuration and totalDuration are sent by report;
     * initDuration appears only in toString.
     */
    public static class Record {
        public long loadDuration;
        public long initDuration;
        public long totalDuration;

        @Override
        public String toString() {
            return "load=" + loadDuration + " init=" + initDuration + " total=" + totalDuration;
        }
    }

    /**
     * record must not be null, because its fields are read directly.
     */
    public static void report(Context context, int loadFlag, Record record) {
        HashMap<String, String> params = new HashMap<>();
        params.put("loadFlag", String.valueOf(loadFlag));
        params.put("loadDuration", String.valueOf(record.loadDuration));
        params.put("totalDuration", String.valueOf(record.totalDuration));
        ReportUtils.reportMap(params, context);
    }

    public static void report(Context context, int loadFlag, String packageName, int stage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("loadFlag", String.valueOf(loadFlag));
        params.put("clientPackage", packageName);
        params.put("stage", String.valueOf(stage));
        ReportUtils.reportMap(params, context);
    }

    public static void recordPendingVersion(Context context, String versionCode) {
        prefs(context).edit().putString("pendingVersion", versionCode).apply();
    }

    public static void reportInstallResult(Context context, int result, int code, String versionCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("installResult", String.valueOf(result));
        params.put("installCode", String.valueOf(code));
        params.put("versionCode", versionCode);
        // An empty string is sent when no pending version was recorded, for example on a second
        // result report after the key was already removed.
        params.put("pendingVersion", prefs(context).getString("pendingVersion", ""));
        ReportUtils.reportMap(params, context);
        // The key is cleared after sending so the next install starts with no leftover version.
        // apply writes the change asynchronously.
        prefs(context).edit().remove("pendingVersion").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("vivo_union_stability", Context.MODE_PRIVATE);
    }
}
