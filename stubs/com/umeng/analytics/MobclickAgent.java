// Stand-in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent), which is not served here: each call
// is kept in `log` and written to the app's log (tag MobclickAgent); nothing is sent and nothing is answered.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    public static final List<String> log = new CopyOnWriteArrayList<>();

    public static void record(String tag, String line) {
        log.add(line);
        Log.i(tag, line);
    }

    public static void onPause(Context context) {
        record("MobclickAgent", "onPause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        record("MobclickAgent", "onResume " + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        record("MobclickAgent", "onKillProcess");
    }

    public static void onProfileSignIn(String userId) {
        record("MobclickAgent", "onProfileSignIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        record("MobclickAgent", "onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        record("MobclickAgent", "onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        record("MobclickAgent", "setFirstLaunchEvent " + events);
    }

    public static void onPageStart(String page) {
        record("MobclickAgent", "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("MobclickAgent", "onPageEnd " + page);
    }

    public static void onEvent(Context context, String eventId) {
        record("MobclickAgent", "onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record("MobclickAgent", "onEventObject " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        record("MobclickAgent", "onEventValue " + eventId + " " + params + " " + value);
    }
}
