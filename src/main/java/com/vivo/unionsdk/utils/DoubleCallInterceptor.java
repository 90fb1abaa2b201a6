package com.vivo.unionsdk.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

// Stops a call that repeats the same method within a second (a double tap on the game's side).
public class DoubleCallInterceptor {
    private static final long INTERVAL = 1000L;
    private static final Map<String, Long> lastCalls = new HashMap<>();

    public static synchronized boolean intercept(String method) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastCalls.put(method, now);
        return last != null && now - last < INTERVAL;
    }
}
