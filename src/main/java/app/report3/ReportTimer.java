/*
 * Keeps at most one daemon timer, which calls EventStore.uploadRecords once per period. schedule
 * always cancels the old timer first, so the timers never stack.
 */
package app.report3;

import java.util.Timer;
import java.util.TimerTask;

import app.config.ConfigStore;
import app.database.EventStore;

// Sends the kept records again at the retry interval; with no positive interval there are no retries.
public class ReportTimer {
    private static final ReportTimer instance = new ReportTimer();
    private Timer timer;

    public static ReportTimer getInstance() {
        return instance;
    }

    public synchronized void schedule() {
        cancel();
        // The interval is in seconds, so 30 becomes 30000 ms, and the first upload waits one full
        // period.
        long period = ConfigStore.getInstance().getRetryInterval() * 1000L;
        if (period <= 0) {
            return;
        }
        // A daemon timer does not keep the process running.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventStore.getInstance().uploadRecords();
            }
        }, period, period);
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
