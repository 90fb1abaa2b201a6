package app.metrics3;

import android.app.Activity;

import java.util.HashMap;

import app.crypto.SecretDecoder;
import app.util3.MmkvStore;

// The app's play time: counted while an activity is in front, saved at each key behaviour event.
public class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();
    private final PageStat pageStat = new PageStat();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void init() {
        pageStat.enabled = true;
    }

    public void setActiveFlag(int flag) {
        MmkvStore.putInt(SecretDecoder.decryptBase64(new byte[]{}, 248), flag);
    }

    public void onActivityCreated() {
        pageStat.activate();
    }

    public void onActivityResumed() {
        if (pageStat.enabled) {
            pageStat.start();
        }
    }

    public void onActivityPaused() {
        pageStat.stop();
    }

    public void onActivityDestroyed(Activity activity) {
        pageStat.stop();
    }

    public void event(String eventName, HashMap<String, String> params) {
        pageStat.accumulate();
    }
}
