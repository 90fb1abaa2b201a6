/*
 * Keeps a wall-clock time base, taken from a server, in a lazily created single instance. sync
 * posts a Runnable that asks each entry of servers in turn through SntpClient and, on the first
 * answer, records baseTime and elapsedBase and sets synced. getCurrentDate then adds the monotonic
 * time elapsed since that moment to baseTime; until it runs, it falls back to the system clock.
 * servers starts empty, so it must be filled before sync can set a base.
 */
package app.util3;

import app.crypto.SecretDecoder;
import app.task.TaskExecutor;

import android.os.SystemClock;

import java.util.Date;

public class TimeSync {
    public static TimeSync instance;
    public static String TAG;
    public String[] servers = new String[]{};
    /**
     * Wall-clock milliseconds at sync time, corrected by the server's clock offset.
     */
    public long baseTime;
    /**
     * SystemClock.elapsedRealtime at sync time; zero means no sync has succeeded.
     */
    public long elapsedBase;
    public boolean synced = false;

    static {
        TimeSync.TAG = "DNTimeUtils";
    }

    public static TimeSync getInstance() {
        if (null == TimeSync.instance) {
            TimeSync.instance = new TimeSync();
        }
        return TimeSync.instance;
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public Date getCurrentDate() {
        final long currentRealTime = SystemClock.elapsedRealtime();
        // Example: after a sync at elapsed 10000 with base T, a call at elapsed 15000 returns T +
        // 5000, unaffected by later changes to the system clock.
        return (this.elapsedBase == 0)
                ? new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + currentRealTime)
                : new Date(currentRealTime - this.elapsedBase + this.baseTime);
    }

    public void sync() {
        TaskExecutor.getInstance().postImmediate(new Runnable() {
            @Override
            public void run() {
                final SntpClient client = new SntpClient();
                // the first server that answers sets the time base
                for (final String server : TimeSync.this.servers) {
                    // Servers are tried in array order with 30000 as the timeout argument; one
                    // that fails just moves on to the next.
                    if (client.requestTime(server, 30000)) {
                        // This estimate goes only to the debug log; the stored base is computed
                        // separately below.
                        final long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getResponseElapsedRealtime();
                        LogUtils.logDebugMessage(TimeSync.TAG, SecretDecoder.decryptBase64(new byte[]{}, 136) + now / 1000L);
                        TimeSync.this.elapsedBase = SystemClock.elapsedRealtime();
                        // elapsedBase is captured first so that getCurrentDate measures from about
                        // the same instant baseTime describes.
                        TimeSync.this.baseTime = System.currentTimeMillis() + client.getClockOffset();
                        TimeSync.this.synced = true;
                        break;
                    }
                }
            }
        });
    }
}
