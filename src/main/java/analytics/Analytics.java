/*
 * A static holder of analytics and ad collaborators. Four fields are looked up through
 * Services.get when the class first initialises. The remaining fields are public slots that stay
 * null until other code assigns them.
 */
package analytics;

import android.content.Context;

import app.dialog.ApproveDialogHandler;
import app.metrics3.TrackingListener;
import app.usage.UsageTracker;
import callback.InitCallback;
import hooks.ConfigChangeHook;
import hooks.ScreenChangeHook;

import modules.AdTypeChecker;
import modules.LogEntry;
import modules.ResultHandler;
import modules.SplashController;

import app.lifecycle.LifecycleListener;
import app.lifecycle.LifecycleService;
import app.service.AssetSource;

import registry.Services;

import state.AdSdkState;

public final class Analytics {
    /**
     * Resolved once at class initialisation; the field is not refreshed afterward, so it keeps
     * whatever Services returned at that moment.
     */
    public static LogEntry primaryEntry = Services.get(LifecycleListener.class);
    public static LogEntry secondaryEntry = Services.get(LifecycleService.class);
    public static LogEntry tertiaryEntry;
    public static ResultHandler quaternaryEntry;
    public static AdTypeChecker quinaryEntry = Services.get(AdTypeChecker.class);
    public static LogEntry senaryEntry;
    public static LogEntry septenaryEntry;
    public static SplashController splashEntry;
    public static TrackingListener tracker;
    public static UsageTracker usageTracker;
    public static ApproveDialogHandler approveDialogHandler;
    public static AssetSource INSTANCE = Services.get(AssetSource.class);
    public static ConfigChangeHook configChangeHook;
    public static ScreenChangeHook screenChangeHook;
    public static Resolver resolver;
    public static AdSdkState sdkState;

    // The type of resolver is named nowhere in the tree, and nothing sets it.
    public interface Resolver {
        void init(Context context, String custom);

        void register(int limit, InitCallback callback);

        void onResult(boolean key, String result);
    }
}
