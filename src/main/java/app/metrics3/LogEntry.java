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

    public void saveValue(int s) {
        MmkvStore.putInt(StringDecoder.decrypt(new byte[]{}, 11), s);
    }

    public void stopAll() {
        if (pages.size() > 0) {
            for (PageStat stat : pages.values()) {
                stat.stop();
            }
        }
    }

    public void addListener(MessageListener t) {
        EventReporter.getInstance().addListener(t);
    }

    public void event(String v, HashMap<String, String> o) {
        EventReporter.getInstance().dispatchEvent(v, o);
    }

    public void init() {
        EventReporter.getInstance().flushSafely();
    }

    public void subscribe(String v, ResultCallback r) {
        EventReporter.getInstance().subscribe(v, r);
    }

    public void onActivityPause(Activity a) {
        if (a != null) {
            String name = a.getLocalClassName();
            // Only the configured activity disables the page stats
            if (TextUtils.equals(name, AdConfigManager.getInstance().getShareUrl())) {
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
