package com.eldeVo.QFRwr.ad;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

public class ReportSession {
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 8;

    public int sessionId = -1;
    public int step;
    public String name;
    public String lastError;
    public String pageName;
    public String deviceId;
    public String userToken;
    public String phase;
    public boolean ignored;
    public final List<String[]> events = new ArrayList<>();
    public final ArrayMap<String, String> extras = new ArrayMap<>();

    public int getSessionId() {
        return sessionId;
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

    public void clearState() {
        extras.clear();
    }
}
