/*
 * Measures time spent on a page using elapsed realtime, and adds each measured span to session,
 * total, today and recent second counters. Total, today and recent are also written to MmkvStore.
 * start sets a checkpoint. accumulate, which stop calls, turns the time since that checkpoint into
 * whole seconds and then moves the checkpoint forward, so no span is counted twice. The active and
 * enabled flags are set here but never read in this class.
 */
package app.metrics3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.device.info.DeviceInfoUtil;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.MmkvStore;

public class PageStat {

    public long startTime;
    public long recentSeconds;
    public boolean active;
    public boolean enabled;
    public long sessionSeconds;
    public long todaySeconds;
    public long totalSeconds;

    public boolean isTodayRecord() {
        // Compares the stored date string with today's formatted date. A missing key yields the
        // default, which is compared the same way.
        String date = MmkvStore.getString(StringDecoder.decrypt(new byte[]{}, 60), "");
        return date.equals(this.todayString());
    }

    public void stop() {
        accumulate();
        active = false;
    }

    /**
     * Calling start again moves the checkpoint without accumulating, so any uncounted span since
     * the previous checkpoint is dropped.
     */
    public void start() {
        startTime = DeviceInfoUtil.getElapsedRealtime();
        active = true;
    }

    public void disable() {
        enabled = false;
    }

    // True when the stored timestamp lies within the last 24 hours
    public boolean isRecent() {
        long time = System.currentTimeMillis();
        long storedTime = MmkvStore.getLong(StringDecoder.decrypt(new byte[]{}, 30), 0);
        // The window is 86,400,000 ms and its end is inclusive. A timestamp stored 1,000 ms ago
        // gives true. One equal to now, or later than now, gives false.
        return time - storedTime <= 24 * 60 * 60 * 1000 && (time - storedTime) > 0;
    }

    // Adds the seconds elapsed since the last checkpoint to the counters and persists them
    public void accumulate() {
        // A zero startTime means start was never called, so nothing is counted and the checkpoint
        // is not set.
        if (startTime > 0) {
            // Integer division drops the remainder. For example, 2,999 ms becomes 2 seconds, and
            // the leftover 999 ms is lost when the checkpoint resets below.
            long diff = (DeviceInfoUtil.getElapsedRealtime() - startTime) / 1000;
            if (diff > 0) {
                sessionSeconds += diff;
                totalSeconds += diff;
                MmkvStore.putLong(SecretDecoder.decryptBase64(new byte[]{}, 95), totalSeconds);
                if (isTodayRecord()) {
                    todaySeconds += diff;
                    MmkvStore.putLong(StringDecoder.decrypt(new byte[]{}, 38), todaySeconds);
                }
                if (isRecent()) {
                    recentSeconds += diff;
                    MmkvStore.putLong(SecretDecoder.decryptBase64(new byte[]{}, 61), recentSeconds);
                }
            }
            // The checkpoint resets even when diff is 0, so spans under one second are discarded
            // rather than carried over.
            startTime = DeviceInfoUtil.getElapsedRealtime();
        }
    }

    public final String todayString() {
        // The locale is fixed. SimpleDateFormat uses the device's default time zone, so "today"
        // follows local time.
        DateFormat format = new SimpleDateFormat(SecretDecoder.decryptBase64(new byte[]{}, 27), Locale.CHINA);
        long time = System.currentTimeMillis();
        return format.format(new Date(time));
    }

    public void activate() {
        active = true;
    }
}
