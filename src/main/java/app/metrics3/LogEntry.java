/*
 * Keeps a process-wide set of PageStat timers keyed by integer and fans lifecycle calls out to
 * every one of them. Event dispatch, subscription, listener registration and flushing are passed
 * straight to the EventReporter singleton. The instance comes from SingletonBase, looked up by
 * this class. Only the configured activity's pause disables the timers. The shown methods only
 * read pages and never add to it.
 */
package app.metrics3;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.base.SingletonBase;
import app.config4.AdConfigManager;
import app.crypto.StringDecoder;
import app.report.EventReporter;
import app.report2.MessageListener;
import app.report2.ResultCallback;
import app.util3.LogUtils;
import app.util3.MmkvStore;

public class LogEntry extends SingletonBase {
    /**
     * The map reference is final, but its contents can change. HashMap gives no iteration order,
     * so the loops below reach the PageStats in no fixed order.
     */
    public final HashMap<Integer, PageStat> pages;
    public HashMap<Integer, Object> extras;

    public LogEntry() {
        pages = new HashMap<>();
        extras = new HashMap<>();
    }

    public static LogEntry getInstance() {
        return getInstance(LogEntry.class);
    }

    public void activateAll() {
        if (pages.size() > 0) {
            for (PageStat stat : pages.values()) {
                stat.activate();
            }
        }
    }

    public void startAll() {
        if (pages.size() > 0) {
            for (PageStat stat : pages.values()) {
                stat.start();
            }
        }
    }

    /**
     * Writes flag under one fixed key, so each call replaces the previous value.
     */
    public void saveValue(int flag) {
        MmkvStore.putInt(StringDecoder.decrypt(new byte[]{}, 11), flag);
    }

    public void stopAll() {
        if (pages.size() > 0) {
            for (PageStat stat : pages.values()) {
                // stop accumulates the running span before clearing active, so time up to this
                // call is saved.
                stat.stop();
            }
        }
    }

    public void addListener(MessageListener listener) {
        EventReporter.getInstance().addListener(listener);
    }

    public void event(String name, HashMap<String, String> params) {
        EventReporter.getInstance().dispatchEvent(name, params);
    }

    /**
     * Only asks EventReporter to flush. Nothing here is set up or reset.
     */
    public void init() {
        EventReporter.getInstance().flushSafely();
    }

    public void subscribe(String name, ResultCallback callback) {
        EventReporter.getInstance().subscribe(name, callback);
    }

    public void onActivityPause(Activity activity) {
        if (activity != null) {
            String name = activity.getLocalClassName();
            // Only the configured activity disables the page stats
            if (TextUtils.equals(name, AdConfigManager.getInstance().getShareUrl())) {
                // The size check only skips the debug log when there are no stats. The loop itself
                // would do nothing on an empty map.
                if (pages.size() > 0) {
                    LogUtils.logDebugMessage(StringDecoder.decrypt(new byte[]{}, 220),
                            StringDecoder.decrypt(new byte[]{}, 78));
                    for (PageStat stat : pages.values()) {
                        stat.disable();
                    }
                }
            }
        }
    }
}
