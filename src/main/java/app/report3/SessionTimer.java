/*
 * Records the session start and last active time through ConfigStore. resume measures the idle
 * time since the last active time and starts a new session once that time exceeds the timeout,
 * given in seconds.
 */
package app.report3;

import app.config.ConfigStore;
import app.session.LogEntry;

// The play session: one that was paused longer than the session timeout starts again.
public class SessionTimer {
    private static final SessionTimer instance = new SessionTimer();
    public long sessionStart;

    public static SessionTimer getInstance() {
        return instance;
    }

    public synchronized void start() {
        sessionStart = System.currentTimeMillis();
        ConfigStore.getInstance().updateLastActiveTime();
    }

    public synchronized void pause() {
        ConfigStore.getInstance().updateLastActiveTime();
    }

    public synchronized void resume() {
        // The last active time is read from app.session.LogEntry. With a timeout of 30, an idle
        // time of 45000 ms starts a new session, while exactly 30000 ms does not.
        long idle = System.currentTimeMillis() - LogEntry.getInstance().lastActiveTime;
        if (idle > ConfigStore.getInstance().getSessionTimeout() * 1000L) {
            start();
        }
    }
}
