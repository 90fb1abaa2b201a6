/*
 * Measures whole seconds since init was first called, through one shared instance. Later init
 * calls keep the first start, and before any init the count is 0.
 */
package app.util3;

import android.os.SystemClock;

public final class UsageTimer {
    private static final UsageTimer tracker = new UsageTimer();

    private long startElapsed;

    public static UsageTimer getTracker() {
        return tracker;
    }

    public void init() {
        if (startElapsed == 0) {
            startElapsed = SystemClock.elapsedRealtime();
        }
    }

    public long getSecondsSinceStart() {
        return startElapsed == 0 ? 0 : (SystemClock.elapsedRealtime() - startElapsed) / 1000L;
    }
}
