/*
 * Holds the SDK's app-wide state: the application and context, a weak reference to the top
 * activity, the consent and initialized flags, and two listener lists. The host app calls
 * applicationAttachBaseContext first, so MMKV and preferences are ready, then applicationOnCreate.
 * That call starts activity tracking, the remote config load, analytics and the init service, and
 * runs SdkInitializer once the service reports ready. init marks the SDK initialized and tells the
 * state listeners that startup is complete. Consent callbacks hear 1 when privacy is accepted, at
 * once if it already is.
 */
package app.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callback.InitCallback;
import app.config4.AdConfigManager;
import app.util.ActivityTracker;
import app.util.ActivityTracker2;
import registry.Services;
import app.service.AppInitService;
import app.stats.AdStatsReporter;
import app.util3.MmkvStore;
import app.util3.PrefsHelper;
import com.sdk.analytics.manager.AnalyticsManager;

public final class SdkCore {
    private static final SdkCore instance = new SdkCore();

    private Application application;
    private Context context;
    /**
     * Weak, so an activity kept here can still be collected; getTopActivity then returns null.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private boolean debugMode;
    private boolean trackingEnabled;
    private boolean initialized;
    private boolean privacyAccepted;
    /**
     * Copy-on-write lists let a listener register while another call is iterating over them.
     */
    private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<ResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();

    public interface StateListener {
        void onStateChanged(EventCategory category, EventAction action);
    }

    // told the user's consent to the app's terms: 1 accepted
    public interface ResultCallback {
        void onResult(int code);
    }

    public static SdkCore getInstance() {
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        this.context = context;
        // Storage is set up here, before applicationOnCreate, so later steps such as recordEvent
        // can write to MMKV and preferences.
        MmkvStore.init(context);
        PrefsHelper.init(context);
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(final Application application) {
        this.application = application;
        this.context = application.getApplicationContext();
        ActivityTracker.getInstance().register(application);
        application.registerActivityLifecycleCallbacks(ActivityTracker2.getInstance());
        AdConfigManager.getInstance().loadRemoteConfig(application);
        AnalyticsManager.getInstance().applicationOnCreate(application);
        // Both flags follow the manifest's debuggable bit, so a release build gets logging and
        // network flags off.
        boolean debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        final FeatureFlags flags = new FeatureFlags(debuggable, debuggable);
        Services.get(AdStatsReporter.class).start();
        AppInitService service = Services.get(AppInitService.class);
        service.onApplicationCreate(application);
        // The callback is registered before init starts the service, so SdkInitializer runs once
        // the service is ready; flags is final so the callback can capture it.
        service.awaitReady(new InitCallback() {
            @Override
            public void onFinish() {
                SdkInitializer.initialize(application, flags);
            }
        });
        service.init(application);
    }

    public void init() {
        initialized = true;
        AnalyticsManager.getInstance().init(getContext());
        // Only listeners added before this call hear STARTUP_COMPLETE; a listener added later is
        // not told.
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(EventCategory.LIFECYCLE, EventAction.STARTUP_COMPLETE);
        }
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public void setPrivacyAccepted(boolean accepted) {
        privacyAccepted = accepted;
        // Turning consent off notifies no one, so callbacks only ever receive 1.
        if (accepted) {
            for (ResultCallback callback : resultCallbacks) {
                callback.onResult(1);
            }
        }
    }

    public void addResultCallback(ResultCallback callback) {
        resultCallbacks.add(callback);
        // A callback added after acceptance is answered at once, so the order of acceptance and
        // registration doesn't matter.
        if (privacyAccepted) {
            callback.onResult(1);
        }
    }

    // the user turned the app's terms down: the app is not used further
    public void onPrivacyRejected() {
        setPrivacyAccepted(false);
        // Only the topmost tracked activity is finished; other activities in the stack stay.
        Activity activity = getTopActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void markTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        // The stored context is used only when no application was given.
        return application != null ? application : context;
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    public void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public Context getActivityContext() {
        Activity activity = getTopActivity();
        // Falls back to the application context when no activity is tracked or the tracked one was
        // collected.
        return activity != null ? activity : getContext();
    }

    public void activityOnCreate(Activity activity) {
        setTopActivity(activity);
    }

    public void activityOnResume(Activity activity) {
        setTopActivity(activity);
    }

    /**
     * Pausing keeps the paused activity as the top one; it is replaced on the next create or
     * resume.
     */
    public void activityOnPause(Activity activity) {
    }

    // The attribution the analytics parts learn (its source or key, its value, its kind): kept in MMKV.
    public void recordEvent(String key, String value, int type) {
        // Each call overwrites the previous values, so only the latest set of three is kept.
        MmkvStore.putString(ATTRIBUTION_KEY, key);
        MmkvStore.putString(ATTRIBUTION_VALUE, value);
        MmkvStore.putInt(ATTRIBUTION_TYPE, type);
    }

    public static final String ATTRIBUTION_KEY = "attribution_key";
    public static final String ATTRIBUTION_VALUE = "attribution_value";
    public static final String ATTRIBUTION_TYPE = "attribution_type";
}
