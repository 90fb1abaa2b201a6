package com.vivo.mobilead.antifraud.report.pending;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.AppContext;

// Keeps the body of a request that failed for good, under its tag (or the time when it has none), in the app's
// preferences.
public final class PendingRequestStore {
    private static final String PREFS_NAME = "antifraud_pending";
    private static final PendingRequestStore INSTANCE = new PendingRequestStore();

    public static PendingRequestStore getInstance() {
        return INSTANCE;
    }

    public void save(String body, String tag) {
        Context context = AppContext.context;
        if (context == null) {
            return;
        }
        String key = tag != null ? tag : String.valueOf(System.currentTimeMillis());
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, body).apply();
    }
}
