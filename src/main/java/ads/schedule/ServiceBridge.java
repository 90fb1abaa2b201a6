/*
 * Implements AdStatsReporter by forwarding almost every call to static SessionRules methods, so
 * its only own state is the AdScheduler in handler. start() prepares SessionRules, creates the
 * scheduler and registers a lifecycle listener. The scheduler's init() is reached in two ways: at
 * once in start() when SessionRules.enabled is true, and later, on the startup-complete event,
 * when a settings value matches the expected one.
 */
package ads.schedule;

import com.dhixch.SettingsReader;
import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.AdCallback;

import app.stats.AdStatsReporter;

import app.util3.LogUtils;

import app.events.EventAction;
import app.events.EventCategory;
import app.events.SdkCore;

import org.json.JSONObject;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

@ServiceImpl
public class ServiceBridge implements AdStatsReporter {
    /**
     * Null until start() runs; getHandler and the lifecycle listener both read it.
     */
    public AdScheduler handler;

    @Override
    public void start() {
        SessionRules.initialize();
        SessionRules.resetDailyCounterIfNeeded();

        // Created before the listener is registered, so a callback that reads it through
        // getHandler finds it set.
        handler = new AdScheduler();

        // Once startup completes, initialize when the setting matches and log the state
        SdkCore.getInstance().addStateListener(new SdkCore.StateListener() {
            @Override
            public void onStateChanged(EventCategory category, EventAction action) {
                if (category == EventCategory.LIFECYCLE && action == EventAction.STARTUP_COMPLETE) {
                    // fetchValue's result is dereferenced directly, so a null setting makes equals
                    // throw a NullPointerException inside the listener.
                    if (SettingsReader.fetchValue(StringDecoder.decode(new byte[]{}, 220)).equals(SecretDecoder.decode(new byte[]{}, 209))) {
                        getHandler(ServiceBridge.this).init();
                    }
                    // Logs one of two messages chosen by SessionRules.enabled, whether or not
                    // init() ran just above.
                    LogUtils.logWithStack(AdScheduler.logTag, SessionRules.enabled ? SecretDecoder.decode(new byte[]{}, 167) : SecretDecoder.decode(new byte[]{}, 85));
                }
            }
        });

        if (SessionRules.enabled) {
            handler.init();
        }
    }

    @Override
    public void showAd(AdCallback adCallback, int type, String name, String value) {
        // Stores the callback, registers it under the given type, then schedules the finish with a
        // null first argument, the same call scheduleFinish makes.
        SessionRules.setCallback(adCallback);
        SessionRules.registerCallback(adCallback, type);
        SessionRules.scheduleFinish(null, type, name, value);
    }

    /**
     * Static accessor that lets the anonymous listener read the outer instance's handler.
     */
    public static AdScheduler getHandler(ServiceBridge serviceBridge)
    {
        return serviceBridge.handler;
    }
    @Override
    public void sendEvent(int eventType, String eventName) {
        SessionRules.sendEvent(eventType, eventName);
    }

    @Override
    public boolean hasRemainingQuota() {
        // Reports only the enabled flag; no count is checked here.
        return SessionRules.enabled;
    }

    @Override
    public void scheduleFinish(int eventType, String eventName, String eventValue) {
        SessionRules.scheduleFinish(null, eventType, eventName, eventValue);
    }

    @Override
    public int resolveValue(String key, String defaultValue) {
        return SessionRules.resolveValue(key, defaultValue);
    }

    @Override
    public boolean isTargetType(String eventType) {
        return SessionRules.isTargetType(eventType);
    }

    @Override
    public JSONObject buildReport(String event, boolean isUnloading) {
        return SessionRules.buildReport(event, isUnloading);
    }

    @Override
    public boolean shouldShow(boolean mobileType, String appFloat, String eventName) {
        return SessionRules.shouldShow(mobileType, appFloat, eventName);
    }
}
