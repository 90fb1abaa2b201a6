/*
 * Mutable per-ad session record: a step flag, identifiers and descriptive strings, and three
 * collections. events is a queue of four-string records that sendStats logs and clears. extras and
 * params are string maps: clearState empties extras, and copyParams and getIntParam work on
 * params. The step constants are powers of two, but they are assigned one at a time, never
 * combined.
 */
package com.eldeVo.QFRwr.ad;

import android.util.ArrayMap;

import com.adsdk.manager.ad.AdSlotParam;

import java.util.ArrayList;
import java.util.List;

import app.util3.LogUtils;

public class ReportSession implements AdSlotParam {
    /**
     * Step moves through 1, 2, 4 and 8 via begin, prepare, start and close; it is 0 before begin
     * is called.
     */
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_SHOWN = 4;
    public static final int STATE_DONE = 8;

    /**
     * -1 until a real id is assigned.
     */
    public int sessionId = -1;
    public int step;
    public int count;
    public int priority;
    public String name;
    public String lastError;
    public String pageName;
    public String deviceId;
    public String userToken;
    public String phase;
    public String appId;
    public String type;
    public String source;
    public String platformName;
    public String style;
    public String layoutMode;
    public boolean ignored;
    public final List<String[]> events = new ArrayList<>();
    public final ArrayMap<String, String> extras = new ArrayMap<>();
    public final ArrayMap<String, String> params = new ArrayMap<>();

    public int getSessionId() {
        return sessionId;
    }

    public int getCount() {
        return count;
    }

    public int getPriority() {
        return priority;
    }

    public int getStep() {
        return step;
    }

    public String getName() {
        return name;
    }

    public String getLastError() {
        return lastError;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getPhase() {
        return phase;
    }

    /**
     * Stores all four strings, but sendStats logs only the first two.
     */
    public void recordEvent(String event, String value, String extra, String extra2) {
        events.add(new String[]{event, value, extra, extra2});
    }

    public boolean getIgnored() {
        return ignored;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void begin() {
        step = STATE_RUNNING;
    }

    public void close() {
        step = STATE_DONE;
    }

    /**
     * Clears extras only; params, events and step are left as they are.
     */
    public void clearState() {
        extras.clear();
    }

    public void prepare() {
        step = STATE_PREPARED;
    }

    public void start() {
        step = STATE_SHOWN;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * A missing key makes parseInt(null) throw NumberFormatException, which also maps to -1; "12"
     * gives 12 and "abc" gives -1. A stored "-1" cannot be told apart from these failures.
     */
    public int getIntParam(String key) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getType() {
        return type;
    }

    public ArrayMap<String, String> getExtras() {
        return extras;
    }

    public String getAppId() {
        return appId;
    }

    public String getSource() {
        return source;
    }

    public String getStyle() {
        return style;
    }

    public String getLayoutMode() {
        return layoutMode;
    }

    public String getPlatformName() {
        return platformName;
    }

    /**
     * Static, so it touches no session; it logs, for example, "CLICK feed" under the placement
     * tag.
     */
    public static void reportEvent(String placement, AdEventType type, String source) {
        LogUtils.logDebugMessage(placement, type + " " + source);
    }

    public void logWarning(String tag, String message) {
        // Queued as an event with empty extras, so it is logged only when sendStats runs.
        recordEvent(tag, message, "", "");
    }

    public ArrayMap<String, String> getCurrentParams() {
        return params;
    }

    /**
     * putAll overwrites keys shared with other, using other's values, and keeps this session's
     * remaining params.
     */
    public void copyParams(ReportSession other) {
        params.putAll(other.params);
    }

    public void sendStats() {
        // Logs each event's first element as the tag and its second as the message, then clears
        // the queue, so each event is sent once.
        for (String[] event : events) {
            LogUtils.logDebugMessage(event[0], event[1]);
        }
        events.clear();
    }
}
