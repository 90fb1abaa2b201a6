/*
 * Process uptime in milliseconds, taken as elapsedRealtime minus the process start on the same
 * clock; the int wraps after about 24.8 days.
 */
package com.vivo.mobilead.antifraud.report.body;

import android.os.Process;
import android.os.SystemClock;

// How long this process has run, in milliseconds.
public final class Timing {
    private static final Timing INSTANCE = new Timing();

    public static Timing getInstance() {
        return INSTANCE;
    }

    public int getElapsed() {
        return (int) (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }
}
