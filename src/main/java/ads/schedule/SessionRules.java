/*
 * Keeps a per-day ad counter in MMKV under a stored day key and compares it with a limit read from
 * settings. It also routes ad-finish events to callbacks. initialize fills dailyLimit,
 * resetDailyCounterIfNeeded starts a new day, and scheduleFinish increments the counter and
 * re-evaluates enabled, which shouldShow reads. Call initialize before counting, or the limit
 * stays at -1 and enabled stays true.
 */
package ads.schedule;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dhixch.SettingsReader;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.AdCallback;
import app.device2.AppUtils;
import app.util.MainThreadUtil;
import app.util3.MmkvStore;

// The day's ad rules: the ads shown today, counted from 0 again each day, against a daily limit from the
// online settings (none set: no limit), and the callbacks of the ad types.
public final class SessionRules {
    static final String DAY_KEY = "session_rules_day";
    static final String COUNT_KEY = "session_rules_count";
    static final String LIMIT_KEY = "session_rules_limit";

    public static boolean enabled;
    /**
     * A negative value means no limit; it stays -1 until initialize reads the settings.
     */
    public static int dailyLimit = -1;
    public static AdCallback callback;
    public static final SparseArray<AdCallback> callbacks = new SparseArray<>();

    public static void initialize() {
        // A non-numeric setting makes parseInt throw NumberFormatException.
        dailyLimit = resolveValue(LIMIT_KEY, "-1");
        updateEnabled();
    }

    public static void resetDailyCounterIfNeeded() {
        String today = AppUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd");
        // When no day is stored yet or the stored day differs from today, the count restarts at 0.
        if (!today.equals(MmkvStore.getString(DAY_KEY, ""))) {
            MmkvStore.putString(DAY_KEY, today);
            MmkvStore.putInt(COUNT_KEY, 0);
        }
        updateEnabled();
    }

    static void updateEnabled() {
        // With limit 3 and count 3 this gives false; with limit -1 it is true whatever the count.
        enabled = dailyLimit < 0 || MmkvStore.getInt(COUNT_KEY, 0) < dailyLimit;
    }

    public static void setCallback(AdCallback adCallback) {
        callback = adCallback;
    }

    public static void registerCallback(AdCallback adCallback, int type) {
        callbacks.put(type, adCallback);
    }

    // Counts the ad against today's limit and tells the given callback, else the type's, else the current one.
    public static void scheduleFinish(AdCallback adCallback, final int type, final String name, final String value) {
        // Resets first, so an ad finishing just after midnight counts toward the new day.
        resetDailyCounterIfNeeded();
        MmkvStore.putInt(COUNT_KEY, MmkvStore.getInt(COUNT_KEY, 0) + 1);
        updateEnabled();
        // Picks the per-type callback from the registry and falls back to the general callback
        // when that type has none.
        final AdCallback target = adCallback != null ? adCallback : callbacks.get(type, callback);
        if (target != null) {
            // The counter and the enabled flag are already updated when this callback runs.
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    target.onEvent(type, name, value);
                }
            });
        }
    }

    public static void sendEvent(int eventType, String eventName) {
        // Unlike scheduleFinish, this runs on the caller's thread and does not touch the counter.
        if (callback != null) {
            callback.onEvent(eventType, eventName, null);
        }
    }

    public static int resolveValue(String key, String defaultValue) {
        String value = SettingsReader.fetchValue(key);
        // A null or empty setting falls back to the default string before parsing.
        return Integer.parseInt(TextUtils.isEmpty(value) ? defaultValue : value);
    }

    public static boolean isTargetType(String eventType) {
        for (int i = 0; i < callbacks.size(); i++) {
            // Compares each registered type in decimal form, so type 2 matches the string "2".
            if (String.valueOf(callbacks.keyAt(i)).equals(eventType)) {
                return true;
            }
        }
        return false;
    }

    public static JSONObject buildReport(String event, boolean isUnloading) {
        JSONObject report = new JSONObject();
        try {
            report.put("event", event);
            report.put("unloading", isUnloading);
            report.put("day", MmkvStore.getString(DAY_KEY, ""));
            report.put("count", MmkvStore.getInt(COUNT_KEY, 0));
            report.put("limit", dailyLimit);
        } catch (JSONException e) {
            // If a put fails, the partly filled report is still returned.
            e.printStackTrace();
        }
        return report;
    }

    public static boolean shouldShow(boolean mobileType, String appFloat, String eventName) {
        // mobileType and appFloat are not consulted.
        return enabled && isTargetType(eventName);
    }
}
