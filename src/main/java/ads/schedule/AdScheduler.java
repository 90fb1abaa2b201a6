/*
 * Resets the daily ad counter at each local midnight from the main looper. Call init once to start
 * the cycle; each run then calls init again.
 */
package ads.schedule;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;

// Starts the day's ad rules again at each midnight while the app runs.
public class AdScheduler extends Handler implements Runnable {
    public static final String logTag = "AdScheduler";

    public AdScheduler() {
        super(Looper.getMainLooper());
    }

    public void init() {
        // Drops any pending run, so repeated init calls keep a single timer.
        removeCallbacks(this);
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(System.currentTimeMillis());
        // Moves to tomorrow and then zeroes the time, so at 22:30 the delay is 1.5 hours.
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        postDelayed(this, midnight.getTimeInMillis() - System.currentTimeMillis());
    }

    @Override
    public void run() {
        SessionRules.resetDailyCounterIfNeeded();
        init();
    }
}
