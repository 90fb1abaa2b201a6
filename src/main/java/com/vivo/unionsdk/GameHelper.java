/*
 * Accumulates elapsed-realtime durations and a launch count. Play time is summed over each
 * start/stop pair and foreground time over each resume/pause pair, so each end call must follow
 * its matching begin call.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

// Tracks the game's play session: running between start and stop, in the foreground between resume and pause.
public class GameHelper {
    private final Context context;
    private final int appType;
    private boolean running;
    private long sessionStart;
    private long resumedAt;
    private long playTime;
    private long foregroundTime;
    private int launches;

    public GameHelper(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
        sessionStart = SystemClock.elapsedRealtime();
    }

    /**
     * Adds the session length only while running, so a second stop, or a stop before start, adds
     * nothing. For example, start at 10000 ms and stop at 70000 ms adds 60000 ms.
     */
    public void stop() {
        if (running) {
            playTime += SystemClock.elapsedRealtime() - sessionStart;
            running = false;
        }
    }

    /**
     * A second resume before a pause restarts the interval, and the time since the first resume is
     * not counted.
     */
    public void onResume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public void onPause() {
        // A resumedAt of 0 means no resume is open, so a pause without a resume, or a second
        // pause, adds nothing.
        if (resumedAt > 0) {
            foregroundTime += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = 0;
        }
    }

    public void onLaunch() {
        launches++;
    }
}
