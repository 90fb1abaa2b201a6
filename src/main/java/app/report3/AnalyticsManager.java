/*
 * Builds analytics events, adds a set of shared fields to each one, and sends them through one
 * synchronized track path. Each event is first offered to interceptEvent, which can drop it or
 * hand it to RemoteConfig based on ConfigStore's upload mode and RemoteConfig's lists. Until init
 * has finished, enriched events are parked in ConfigStore as timed records. After that they pass
 * to ReportManager2 and are then either sent at once or stored in EventStore, with an upload once
 * 30 or more are stored. Lifecycle callbacks for BaseListener activities keep sessionStartTime and
 * the static inBackground flag, and a pause reports the session length.
 */
package app.report3;

import app.config.ConfigStore;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.database.EventStore;
import app.device.DeviceInfo;
import app.util3.LogUtils;
import app.util3.MmkvStore;
import app.util3.TimeSync;

import com.device.info.DeviceInfoUtil;
import com.payment.events.BaseListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.callback.InitCallback;

import org.json.JSONObject;

/**
 * Process-wide singleton; its fields are public and mutable, so other code can change session
 * state directly.
 */
public class AnalyticsManager {
    /**
     * Created lazily by getInstance on first call, with no locking around the null check.
     */
    public static AnalyticsManager instance;
    public Context context;
    /**
     * Zero means no open session; a BaseListener activity start or resume sets it, and
     * onActivityPaused resets it to 0 after reporting.
     */
    public long sessionStartTime = 0;
    /**
     * Updated on every resume, for any activity type.
     */
    public long lastResumeTime = 0;
    /**
     * Static, so it is shared process-wide; pause of a BaseListener activity sets it true, start
     * and resume set it false, and upload decisions read it.
     */
    public static boolean inBackground;
    /**
     * Set true only when every init step completes without throwing; track reads it to choose
     * between parking an event and storing or sending it.
     */
    public boolean initialized = false;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * Writes params as JSON through insertFailedRecord and then asks for a full upload, skipping
     * interception and common params.
     */
    public void recordEvent(String eventName, HashMap<String, Object> params) {
        EventStore.getInstance().insertFailedRecord(eventName, new JSONObject(params).toString());
        EventStore.getInstance().uploadAllRecords();
    }

    public void initFirstOpenTime() {
        // A missing stored long reads as 0, and only then is the current TimeSync time written.
        if (MmkvStore.getLong(SecretDecoder.decryptBase64(new byte[]{}, 147), 0) == 0) {
            MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 125), TimeSync.getInstance().getCurrentDate().getTime());
        }
    }

    public String getDailyUserType() {
        // 24小时制
        long dayMillis = 24 * 60 * 60 * 1000;
        // Compares now minus a stored timestamp with 86,400,000 ms; a missing value reads as 0, so
        // the difference is huge and the first branch is taken, while a value stored one hour ago
        // gives the second.
        if ((TimeSync.getInstance().getCurrentDate().getTime() - MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 208), 0)) >= dayMillis) {
            return SecretDecoder.decryptBase64(new byte[]{}, 50);
        } else {
            return SecretDecoder.decryptBase64(new byte[]{}, 159);
        }
    }

    /**
     * Wraps user_code under a single key and goes through track, so interception and common params
     * apply.
     */
    public void trackWithValue(String eventName, String user_code) {
        HashMap<String, Object> _params = new HashMap<>();
        _params.put(SecretDecoder.decryptBase64(new byte[]{}, 176), user_code);
        track(eventName, _params);
    }

    public void init(Context context) {
        // If a step below throws, initialized stays false and a later call reruns every step from
        // the start.
        if (initialized) return;
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 32));
        this.context = context;
        try {
            syncConfig();
            SessionTimer.getInstance().start();
            ConfigStore.getInstance().saveIntSetting(SecretDecoder.decryptBase64(new byte[]{}, 144), 0);
            RemoteConfig.getInstance().loadLists();
            TimeSync.getInstance().sync();
            EventStore.getInstance().initHelpers(context);
            DeviceInfo.getInstance().collectDeviceInfo();
            ReportManager2.getInstance().loadFromPrefs();
            ReportTimer.getInstance().schedule();
            ConfigStore.getInstance().loadMemoryParams();
            ConfigStore.getInstance().loadCacheParams();
            // Pending records are uploaded as the last setup step, before the flag is set.
            EventStore.getInstance().uploadAllRecords();
            // Set last, so track keeps parking events in ConfigStore until all steps above have
            // succeeded.
            initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 171), SecretDecoder.decryptBase64(new byte[]{}, 70) + e);
        }
    }

    public void trackEventWithIds(int eventType, String level_name, String score) {
        // Params come from ReportManager2, and the event is tracked under a fixed name.
        HashMap<String, Object> _params = ReportManager2.getInstance().buildParams(eventType, level_name, score);
        track(SecretDecoder.decryptBase64(new byte[]{}, 227), _params);
    }

    public void onActivityResumed(Activity activity) {
        // Recorded for every activity, before the BaseListener check.
        lastResumeTime = TimeSync.getInstance().getCurrentDate().getTime();
        if (activity instanceof BaseListener) {
            // A session opens only if none is open, so a resume after a start keeps the earlier
            // start time.
            if (sessionStartTime == 0) {
                sessionStartTime = TimeSync.getInstance().getCurrentDate().getTime();
            }
            inBackground = false;
        }
    }

    /**
     * The application argument is not used.
     */
    public void onAppStart(Application application) {
        RemoteConfig.getInstance().refresh();
        ConfigStore.getInstance().loadTimedRecords();
    }

    /**
     * Returning true means the event is handled and track must stop. It is called before trimming
     * and before null params are replaced, so it sees the raw name and possibly null params.
     */
    public boolean interceptEvent(String eventName, Map<String, Object> params) {
        // Upload mode 0 drops every event.
        if (ConfigStore.getInstance().getUploadMode() == 0) {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 232));
            return true;
        }
        String storedValue = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 163), "");
        // When the stored string matches the decoded marker, only events on RemoteConfig's primary
        // list get through.
        if (SecretDecoder.decryptBase64(new byte[]{}, 130).equals(storedValue)) {
            if (!RemoteConfig.getInstance().isInPrimaryList(eventName)) {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 162), eventName + SecretDecoder.decryptBase64(new byte[]{}, 205) + storedValue + StringDecoder.decode(new byte[]{}, 207));
                return true;
            }
        }
        int result = RemoteConfig.getInstance().classify(eventName);
        // Any classification other than -1 sends the event to RemoteConfig.recordEvent instead of
        // storing it.
        if (result != -1) {
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 132) + eventName + SecretDecoder.decryptBase64(new byte[]{}, 19) + params);
            RemoteConfig.getInstance().recordEvent(result, eventName, params);
            return true;
        }
        return false;
    }

    public final boolean sendIfCached(String eventName, Map<String, Object> params) {
        // Trusted events are sent at once and never stored; false makes track insert the record
        // instead.
        if (RemoteConfig.getInstance().isTrusted(eventName)) {
            EventStore.getInstance().sendEvent(eventName, params);
            return true;
        }
        return false;
    }

    public void onActivityPaused(Activity activity) {
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 116), SecretDecoder.decryptBase64(new byte[]{}, 91) + activity.getLocalClassName());
        if (activity instanceof BaseListener) {
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 149), SecretDecoder.decryptBase64(new byte[]{}, 60) + sessionStartTime);
            // Locks the same monitor as track, so reading and resetting the session start does not
            // interleave with tracking.
            synchronized (this) {
                inBackground = true;
                if (sessionStartTime > 0) {
                    // The millisecond difference is cast to int; a 90,000 ms session reports
                    // 90000, and a negative value from a clock moved backward is skipped by the
                    // check below.
                    int duration = (int) (TimeSync.getInstance().getCurrentDate().getTime() - sessionStartTime);
                    // Cleared before reporting, so the next start or resume opens a new session.
                    sessionStartTime = 0;
                    if (duration > 0) {
                        ReportManager2.getInstance().report(duration);
                    }
                }
            }
            SessionTimer.getInstance().pause();
            String info = DeviceInfoUtil.getCachedSubscriberIdInfo();
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 168) + info + SecretDecoder.decryptBase64(new byte[]{}, 145) + inBackground);
            // Uploads when subscriber info is non-empty and lacks the marker, or when not in
            // background; inBackground was set true above, so the second case holds only if
            // another thread cleared it in between.
            if ((!TextUtils.isEmpty(info) && !info.contains(SecretDecoder.decryptBase64(new byte[]{}, 158)))
                    || !inBackground) {
                EventStore.getInstance().uploadRecords();
            }
        }
    }

    /**
     * Mutates the caller's map in place. It adds a fresh UUID for each call, two config levels
     * that default to 1, 1 or 0 for whether TimeSync has synced, a stored string that defaults to
     * "", and device and SIM identifiers.
     */
    public void addCommonParams(String eventName, Map<String, Object> params) {
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 104), eventName);
        params.put(StringDecoder.decode(new byte[]{}, 215), TimeSync.getInstance().getCurrentDate().getTime());
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 201), UUID.randomUUID().toString());
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 23), ConfigStore.getInstance().getSdkLevel(StringDecoder.decode(new byte[]{}, 224), 1));
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 39), ConfigStore.getInstance().getSdkLevel(SecretDecoder.decryptBase64(new byte[]{}, 131), 1));
        params.put(StringDecoder.decode(new byte[]{}, 117), TimeSync.getInstance().synced ? 1 : 0);
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 109), MmkvStore.getString(StringDecoder.decode(new byte[]{}, 134), ""));
        params.put(StringDecoder.decode(new byte[]{}, 150), TimeSync.getInstance().getElapsedRealtime());
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 142), DeviceInfoUtil.getProviderDeviceId());
        params.put(StringDecoder.decode(new byte[]{}, 120), DeviceInfoUtil.getCachedAndroidId());
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 75), DeviceInfoUtil.getVersionName());
        params.put(StringDecoder.decode(new byte[]{}, 23), DeviceInfoUtil.getCachedSubscriberIdInfo());
        params.put(StringDecoder.decode(new byte[]{}, 239), DeviceInfoUtil.getCurrentSimOperator());

        HashMap<String, Object> cacheParams = ConfigStore.getInstance().cacheParams;
        if (cacheParams != null && cacheParams.size() > 0) {
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 212), SecretDecoder.decryptBase64(new byte[]{}, 22) + cacheParams);
            // Merged last, so cached entries overwrite any common field with the same key.
            params.putAll(cacheParams);
        }

    }


    /**
     * Same session opening as onActivityResumed, but it also resumes SessionTimer.
     */
    public void onActivityStarted(Activity activity) {
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 138) + activity.getLocalClassName());
        if (activity instanceof BaseListener) {
            if (sessionStartTime == 0) {
                sessionStartTime = TimeSync.getInstance().getCurrentDate().getTime();
            }
            SessionTimer.getInstance().resume();
            inBackground = false;
        }
    }

    /**
     * Synchronized on the instance, so events are processed one at a time.
     */
    public synchronized void track(String eventName, Map<String, Object> params) {
        try {
            if (interceptEvent(eventName, params)) {
                return;
            }
            eventName = trimEventName(eventName);
            if (params == null) {
                // A null map is replaced so the puts below work; a non-null caller map is filled
                // with the common fields.
                params = new HashMap<>();
            }
            try {
                // Logs extra fields for certain event names; it has its own catch so a failure
                // here does not stop tracking.
                if ((!TextUtils.isEmpty(eventName) && eventName.startsWith(SecretDecoder.decryptBase64(new byte[]{}, 151)) && eventName.endsWith(SecretDecoder.decryptBase64(new byte[]{}, 23)))
                        || eventName.endsWith(SecretDecoder.decryptBase64(new byte[]{}, 12)) || eventName.endsWith(StringDecoder.decode(new byte[]{}, 196))
                        || eventName.contains(StringDecoder.decode(new byte[]{}, 46))) {
                    String exceptionAd = params.get(StringDecoder.decode(new byte[]{}, 92)) != null ? params.get(StringDecoder.decode(new byte[]{}, 6)).toString() : "";
                    String exceptionAdType = params.get(SecretDecoder.decryptBase64(new byte[]{}, 86)) != null ? params.get(SecretDecoder.decryptBase64(new byte[]{}, 136)).toString() : "";
                    String exceptionPlacement = params.get(StringDecoder.decode(new byte[]{}, 4)) != null ? params.get(StringDecoder.decode(new byte[]{}, 125)).toString() : "";
                    LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 176) + eventName + SecretDecoder.decryptBase64(new byte[]{}, 36) + exceptionPlacement + StringDecoder.decode(new byte[]{}, 51) + exceptionAd + SecretDecoder.decryptBase64(new byte[]{}, 74) + exceptionAdType);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Added before the initialized check, so parked events carry the same fields and their
            // tracking timestamp.
            addCommonParams(eventName, params);
            if (!initialized) {
                ConfigStore.getInstance().recordTimedEvent(eventName, params);
                return;
            }
            // ReportManager2 sees every post-init event that passed interception, before it is
            // sent or stored.
            ReportManager2.getInstance().onMessage(eventName, params);
            if (!sendIfCached(eventName, params)) {
                EventStore.getInstance().insertRecord(eventName, new JSONObject(params).toString());
            }
            // With 29 stored records nothing happens; the 30th triggers the checks below.
            if (EventStore.getInstance().getRecordCount() >= 30) {
                String info = DeviceInfoUtil.getCachedSubscriberIdInfo();
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 71) + info + SecretDecoder.decryptBase64(new byte[]{}, 9) + inBackground);
                // Non-empty subscriber info without the marker uploads at once; otherwise an
                // upload happens only in background.
                if (!TextUtils.isEmpty(info) && !info.contains(SecretDecoder.decryptBase64(new byte[]{}, 12))) {
                    EventStore.getInstance().uploadRecords();
                } else if (inBackground) {
                    EventStore.getInstance().uploadRecords();
                }
            }
        } catch (Throwable e) {
            // Every failure ends here, so callers of track never see an exception.
            e.printStackTrace();
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 71) + e);
        }
    }

    public void setStoredUserId(String openid) {
        // Overwrites any previously stored id.
        MmkvStore.putString(SecretDecoder.decryptBase64(new byte[]{}, 224), openid);
    }

    public final String trimEventName(String eventName) {
        try {
            // Null or empty names are returned unchanged.
            if (!TextUtils.isEmpty(eventName)) {
                eventName = eventName.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return eventName;
    }

    public void trackStringEvent(String event, HashMap<String, String> _params) {
        // Goes straight to ConfigStore, skipping interception, common params and storage.
        ConfigStore.getInstance().reportEvent(event, _params);
    }

    public void sendRawEvent(String eventName, HashMap<String, Object> params) {
        // Sends directly, with no interception, common params or storage.
        EventStore.getInstance().sendEvent(eventName, params);
    }

    public void setServerHost(String host) {
        // Only hands the string to ConfigStore.mergeMemoryParams.
        ConfigStore.getInstance().mergeMemoryParams(host);
    }

    public void flushSession() {
        // Only cancels ReportTimer; nothing is uploaded here.
        ReportTimer.getInstance().cancel();
    }

    public void setRemoteListener(InitCallback listener) {
    }

    public void syncConfig() {
        // Runs first in init; its only effect is updating the last active time.
        ConfigStore.getInstance().updateLastActiveTime();
    }

    public void updateConfig(Map<String, Object> params) {
        // Hands params to ConfigStore; addCommonParams merges ConfigStore.cacheParams into every
        // tracked event.
        ConfigStore.getInstance().updateCacheParams(params);
    }
}
