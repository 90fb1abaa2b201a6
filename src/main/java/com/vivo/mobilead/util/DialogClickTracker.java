package com.vivo.mobilead.util;

import android.os.SystemClock;

/**
 * Singleton that logs how many milliseconds passed between a dialog's show time and its clicks.
 */
public class DialogClickTracker {
    private static final String TAG = "DialogClickTracker";
    private static final DialogClickTracker INSTANCE = new DialogClickTracker();

    public static DialogClickTracker getInstance() {
        return INSTANCE;
    }

    public void onAdClick(long showTime) {
        VADLog.d(TAG, "ad click after " + sinceShow(showTime) + " ms");
    }

    public void onActionTextClick(long showTime) {
        VADLog.d(TAG, "action text click after " + sinceShow(showTime) + " ms");
    }

    private long sinceShow(long showTime) {
        // showTime must come from SystemClock.elapsedRealtime. A value of zero or below is logged
        // as -1.
        return showTime > 0 ? SystemClock.elapsedRealtime() - showTime : -1;
    }
}
