/*
 * Declares the ad statistics operations: starting, showing an ad, sending and scheduling events,
 * checking quota and target types, looking up a value with a default, deciding whether to show,
 * and building a report.
 */
package app.stats;

import org.json.JSONObject;

import app.callback.AdCallback;

public interface AdStatsReporter {
    void start();

    void showAd(AdCallback adCallback, int type, String name, String value);

    void sendEvent(int eventType, String eventName);

    boolean hasRemainingQuota();

    void scheduleFinish(int eventType, String eventName, String eventValue);

    int resolveValue(String key, String defaultValue);

    boolean isTargetType(String eventType);

    JSONObject buildReport(String event, boolean isUnloading);

    boolean shouldShow(boolean mobileType, String appFloat, String eventName);
}
