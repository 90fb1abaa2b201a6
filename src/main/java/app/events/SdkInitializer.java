/*
 * Drives SDK startup from the application lifecycle and passes each stage to the Analytics
 * entries, calling each entry only when it is non-null. attachContext runs at base-context attach
 * and handleAppCreate at onCreate, and a static flag makes each of them run once; handleAppCreate
 * also loads the activity exclusion list and registers lifecycle callbacks. Activity events are
 * dropped until initialize sets sdkReady, except that dispatchResume keeps the latest activity in
 * pendingActivity so initialize can replay its create and resume. Forwarded create, resume, pause
 * and destroy events first pass shouldTrack, which filters class names against the exclusion list.
 * All state is static and shared across these calls.
 */
package app.events;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.tracking.EventTracker;

import analytics.Analytics;
import analytics.DebugLog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.vendor.VendorSdk;

import callback.Digest;

import modules.AdTypeChecker;
import modules.LogEntry;
import modules.ResultHandler;
import modules.SplashController;

import app.util3.AssetUtils;
import app.util3.LogUtils;
import app.util.ProcessUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkInitializer {
    /**
     * Set on the first attachContext call so later calls return at once.
     */
    public static boolean baseContextAttached = false;

    /**
     * Set on the first handleAppCreate call, before any work, so a repeated call does nothing.
     */
    public static boolean applicationCreated = false;

    /**
     * Set only by the first initialize call; while it is false, dispatchCreate, dispatchPause and
     * dispatchDestroy return early and dispatchResume parks its activity.
     */
    public static boolean sdkReady = false;
    /**
     * Holds the last activity resumed before initialize; a newer resume overwrites it, so at most
     * one activity is replayed.
     */
    public static Activity pendingActivity = null;
    /**
     * Flags passed to initialize and read later by enableTracking; null until initialize runs.
     */
    public static FeatureFlags config;
    /**
     * Stays null until loadExcludedActivities finds the list; while it is null, shouldTrack allows
     * every activity.
     */
    public static JSONArray excludedActivities;

    public static void handleAppCreate(Application application) {
        if (applicationCreated) return;
        applicationCreated = true;
        String appDebugMsg = StringDecoder.decode(new byte[]{}, 145);
        String appDebug = appDebugMsg + application;
        LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 153), appDebug);
        // SdkCore gets onCreate before the entries; senaryEntry gets no onAppCreate here, unlike
        // the other entries.
        SdkCore.getInstance().applicationOnCreate(application);
        LogEntry tELogEntry = Analytics.primaryEntry;
        if (tELogEntry != null) {
            tELogEntry.onAppCreate(application);
        }

        LogEntry appLogEntry = Analytics.secondaryEntry;
        if (appLogEntry != null) {
            appLogEntry.onAppCreate(application);
        }

        LogEntry eVLogEntry = Analytics.tertiaryEntry;
        if (eVLogEntry != null) {
            eVLogEntry.onAppCreate(application);
        }
        // Level 1 is reported only in the main process, just as attachContext reports level 0 only
        // there.
        if (ProcessUtils.isMainProcess(application)) {
            EventReporter.reportLevel(1);
        }

        LogEntry gCLogEntry = Analytics.quaternaryEntry;
        if (gCLogEntry != null) {
            gCLogEntry.onAppCreate(application);
        }

        LogEntry lCLogEntry = Analytics.quinaryEntry;
        if (lCLogEntry != null) {
            lCLogEntry.onAppCreate(application);
        }

        LogEntry lCLogEntry2 = Analytics.septenaryEntry;
        if (lCLogEntry2 != null) {
            lCLogEntry2.onAppCreate(application);
        }
        LogEntry sALogEntry1 = Analytics.splashEntry;
        if (sALogEntry1 != null) {
            sALogEntry1.onAppCreate(application);
        }
        // The exclusion list is loaded before the callbacks are registered, so the first forwarded
        // activity is already filtered by it.
        loadExcludedActivities(application);
        // Only created, resumed, paused and destroyed events are forwarded; the started, stopped
        // and save-state callbacks do nothing.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                dispatchPause(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                dispatchDestroy(activity);
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                dispatchCreate(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                dispatchResume(activity);
            }
        });
    }

    public static void attachContext(Application application, Context context) {
        if (baseContextAttached) {
            return;
        }
        baseContextAttached = true;
        // MultiDex.install runs first so that classes in secondary dex files can be loaded by the
        // calls that follow.
        MultiDex.install(context);
        SdkCore.getInstance().applicationAttachBaseContext(application, context);
        DebugLog.INSTANCE.init(application);
        // Entries get onModulesInit before any of them gets onAttachBaseContext.
        notifyModulesInit();

        LogEntry tELogEntry = Analytics.primaryEntry;
        if (tELogEntry != null) {
            tELogEntry.onAttachBaseContext(application, context);
        }

        LogEntry appLogEntry = Analytics.secondaryEntry;
        if (appLogEntry != null) {
            appLogEntry.onAttachBaseContext(application, context);
        }

        LogEntry eVLogEntry = Analytics.tertiaryEntry;
        if (eVLogEntry != null) {
            eVLogEntry.onAttachBaseContext(application, context);
        }
        // quaternaryEntry gets the attach callback, and level 0 is reported, only in the main
        // process; other processes skip both.
        if (ProcessUtils.isMainProcess(application)) {
            LogEntry foreverInstallAppsLogEntry = Analytics.quaternaryEntry;
            if (foreverInstallAppsLogEntry != null) {
                foreverInstallAppsLogEntry.onAttachBaseContext(application, context);
            }

            EventReporter.reportLevel(0);
        }

        LogEntry cBLogEntry = Analytics.quinaryEntry;
        if (cBLogEntry != null) {
            cBLogEntry.onAttachBaseContext(application, context);
        }

        LogEntry uBLogEntry = Analytics.septenaryEntry;
        if (uBLogEntry != null) {
            uBLogEntry.onAttachBaseContext(application, context);
        }
    }

    /**
     * Reached through enableTracking, so the vendor SDK starts only after SdkCore has been marked
     * tracking-enabled.
     */
    public static void initVendorSdk(Context context) {
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 199), SecretDecoder.decryptBase64(new byte[]{}, 116));
        VendorSdk.start();
    }

    /**
     * Set as the splash finish callback in initialize, so in that case tracking is enabled only
     * once the splash ends.
     */
    public static void resumeSdk(Context context) {
        enableTracking(context);
    }

    /**
     * Called from attachContext; unlike the other fan-outs it includes senaryEntry and leaves out
     * splashEntry.
     */
    public static void notifyModulesInit() {
        LogEntry tELogEntry = Analytics.primaryEntry;
        if (tELogEntry != null) {
            tELogEntry.onModulesInit();
        }

        LogEntry appLogEntry1 = Analytics.secondaryEntry;
        if (appLogEntry1 != null) {
            appLogEntry1.onModulesInit();
        }

        LogEntry eVLogEntry = Analytics.tertiaryEntry;
        if (eVLogEntry != null) {
            eVLogEntry.onModulesInit();
        }

        LogEntry foreverInstallAppsLogEntry1 = Analytics.quaternaryEntry;
        if (foreverInstallAppsLogEntry1 != null) {
            foreverInstallAppsLogEntry1.onModulesInit();
        }

        LogEntry cBLogEntry = Analytics.quinaryEntry;
        if (cBLogEntry != null) {
            cBLogEntry.onModulesInit();
        }

        LogEntry vMLogEntry = Analytics.senaryEntry;
        if (vMLogEntry != null) {
            vMLogEntry.onModulesInit();
        }

        LogEntry uBLogEntry = Analytics.septenaryEntry;
        if (uBLogEntry != null) {
            uBLogEntry.onModulesInit();
        }
    }

    /**
     * Reads a JSON asset and keeps its array only when the object has the checked key; a
     * JSONException from parsing or reading is printed, and excludedActivities keeps its previous
     * value, which is null on first load.
     */
    public static void loadExcludedActivities(Context context) {
        String config = AssetUtils.readAsset(SecretDecoder.decryptBase64(new byte[]{}, 217), context);

        try {
            JSONObject jsonObject = new JSONObject(config);
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 106))) {
                excludedActivities = jsonObject.getJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 254));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Returns false when the activity name contains, or is contained in, an entry of the exclusion list
    public static boolean shouldTrack(String activityName) {
        String prefix = StringDecoder.decode(new byte[]{}, 205);
        String logMsg = prefix + activityName;
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 187), logMsg);

        // An empty name or a missing list means the activity is tracked.
        if (TextUtils.isEmpty(activityName) || excludedActivities == null) {
            StringBuilder allowLog;
            allowLog = new StringBuilder(StringDecoder.decode(new byte[]{}, 18));
            allowLog.append(activityName);
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 139), allowLog.toString());
            return true;
        }

        String target = activityName;
        for (int i = 0; i < excludedActivities.length(); i++) {
            try {
                // Both sides are lowercased so matching ignores case; target stays lowercased
                // after the loop, so the final allow log shows the lowercased name.
                target = target.toLowerCase();
                String exclusion = excludedActivities.getString(i).toLowerCase();

                // Empty entries are skipped because every string contains the empty string, so one
                // empty entry would otherwise exclude every activity.
                if (exclusion.isEmpty()) {
                    continue;
                }

                // Matching works in both directions. For the name ui.MainActivity, the entry
                // mainactivity matches because ui.mainactivity contains it, and the entry
                // ui.mainactivity.extra matches because it contains ui.mainactivity.
                if (target.contains(exclusion) || exclusion.contains(target)) {
                    String blockMsg = StringDecoder.decode(new byte[]{}, 223);
                    LogUtils.logDebugMessage(blockMsg, StringDecoder.decode(new byte[]{}, 2) + target);
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        StringBuilder allowLog1;
        allowLog1 = new StringBuilder(StringDecoder.decode(new byte[]{}, 18));
        allowLog1.append(target);
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 139), allowLog1.toString());
        return true;
    }

    /**
     * Marks tracking enabled in SdkCore before starting the vendor SDK. secondaryEntry gets onInit
     * only when config is non-null with logging on, while tertiaryEntry gets it whenever it is
     * present.
     */
    public static void enableTracking(Context context) {
        SdkCore.getInstance().markTrackingEnabled(true);
        initVendorSdk(context);

        FeatureFlags bConfig = config;
        if (bConfig != null && bConfig.isLogEnabled()) {
            LogEntry appLogEntry = Analytics.secondaryEntry;
            if (appLogEntry != null) {
                appLogEntry.onInit(context);
            }
        }

        LogEntry eVLogEntry = Analytics.tertiaryEntry;
        if (eVLogEntry != null) {
            eVLogEntry.onInit(context);
        }
    }

    public static void initialize(final Context context, @NonNull FeatureFlags featureFlags) {
        // Only the first call has any effect; flags passed to later calls are ignored.
        if (!sdkReady) {
            config = featureFlags;
            sdkReady = true;
            // With null flags, no network setting reaches EventTracker and debug mode is set to
            // false below.
            if (featureFlags != null) {
                EventTracker.getInstance().setNetworkEnabled(featureFlags.isNetworkEnabled());
            }

            SdkCore.getInstance().setDebugMode(config != null && config.isLogEnabled());
            // The parked activity becomes SdkCore's top activity before SdkCore.init runs.
            if (pendingActivity != null) {
                SdkCore.getInstance().setTopActivity(pendingActivity);
            }

            SdkCore.getInstance().init();
            LogEntry storeLogEntry = Analytics.primaryEntry;
            if (storeLogEntry != null) {
                storeLogEntry.onInit(context);
            }

            // With a splash entry, enableTracking waits for the splash to finish through
            // resumeSdk, so the onInit calls below run before it. Without one, tracking is enabled
            // at once.
            SplashController shService = Analytics.splashEntry;
            if (shService != null) {
                shService.setFinishCallback(new Digest() {
                    @Override
                    public void onFinish() {
                        resumeSdk(context);
                    }
                });
                Analytics.splashEntry.show(context);
            } else {
                enableTracking(context);
            }

            LogEntry fCLogEntry = Analytics.quaternaryEntry;
            if (fCLogEntry != null) {
                fCLogEntry.onInit(context);
            }

            LogEntry vMLogEntry = Analytics.senaryEntry;
            if (vMLogEntry != null) {
                vMLogEntry.onInit(context);
            }

            LogEntry uBLogEntry = Analytics.septenaryEntry;
            if (uBLogEntry != null) {
                uBLogEntry.onInit(context);
            }

            LogEntry cBLogEntry = Analytics.quinaryEntry;
            if (cBLogEntry != null) {
                cBLogEntry.onInit(context);
            }

            // Replay the activity that was resumed before initialization
            Activity activity = pendingActivity;
            // sdkReady is already true here, so the replayed dispatchResume forwards the activity
            // instead of parking it again; the slot is cleared afterwards.
            if (activity != null) {
                dispatchCreate(activity);
                dispatchResume(pendingActivity);
                pendingActivity = null;
            }
        }
    }

    public static void dispatchCreate(Activity activity) {
        // Create events before initialize are dropped; only the parked resumed activity later gets
        // a replayed create.
        if (!sdkReady || activity == null) {
            return;
        }

        // The class name relative to the package is what the exclusion list is matched against.
        String className = activity.getLocalClassName();
        if (!shouldTrack(className)) return;

        // SdkCore is notified before the entries, which follow in the same order used for resume
        // and pause.
        SdkCore.getInstance().activityOnCreate(activity);

        LogEntry tELogEntry = Analytics.primaryEntry;
        if (tELogEntry != null) {
            tELogEntry.onCreate(activity);
        }

        LogEntry appLogEntry = Analytics.secondaryEntry;
        if (appLogEntry != null) {
            appLogEntry.onCreate(activity);
        }

        LogEntry eVLogEntry = Analytics.tertiaryEntry;
        if (eVLogEntry != null) {
            eVLogEntry.onCreate(activity);
        }

        LogEntry foreverInstallAppsLogEntry1 = Analytics.quaternaryEntry;
        if (foreverInstallAppsLogEntry1 != null) {
            foreverInstallAppsLogEntry1.onCreate(activity);
        }

        LogEntry cBLogEntry = Analytics.quinaryEntry;
        if (cBLogEntry != null) {
            cBLogEntry.onCreate(activity);
        }

        LogEntry vMLogEntry = Analytics.senaryEntry;
        if (vMLogEntry != null) {
            vMLogEntry.onCreate(activity);
        }

        LogEntry uBLogEntry = Analytics.septenaryEntry;
        if (uBLogEntry != null) {
            uBLogEntry.onCreate(activity);
        }
    }

    public static void dispatchStart(Activity activity) {
    }

    public static void dispatchResume(Activity activity) {
        // Remember the activity until initialize() runs
        if (!sdkReady) {
            // A null activity is stored too; the replay in initialize skips it because it checks
            // for null.
            pendingActivity = activity;
            return;
        }

        if (!sdkReady || activity == null) {
            return;
        }

        String className = activity.getLocalClassName();
        if (!shouldTrack(className)) return;

        // SdkCore gets onResume before any entry.
        SdkCore.getInstance().activityOnResume(activity);
        LogEntry tELogEntry = Analytics.primaryEntry;
        if (tELogEntry != null) {
            tELogEntry.onResume(activity);
        }

        LogEntry appLogEntry = Analytics.secondaryEntry;
        if (appLogEntry != null) {
            appLogEntry.onResume(activity);
        }

        LogEntry eVLogEntry = Analytics.tertiaryEntry;
        if (eVLogEntry != null) {
            eVLogEntry.onResume(activity);
        }

        LogEntry foreverInstallAppsLogEntry1 = Analytics.quaternaryEntry;
        if (foreverInstallAppsLogEntry1 != null) {
            foreverInstallAppsLogEntry1.onResume(activity);
        }

        LogEntry cBLogEntry = Analytics.quinaryEntry;
        if (cBLogEntry != null) {
            cBLogEntry.onResume(activity);
        }

        LogEntry vMLogEntry = Analytics.senaryEntry;
        if (vMLogEntry != null) {
            vMLogEntry.onResume(activity);
        }

        LogEntry uBLogEntry = Analytics.septenaryEntry;
        if (uBLogEntry != null) {
            uBLogEntry.onResume(activity);
        }
    }

    /**
     * Forwarded without the sdkReady or shouldTrack checks; here quinaryEntry is used as an
     * AdTypeChecker and quaternaryEntry as a ResultHandler.
     */
    public static void dispatchActivityResult(Activity activity, int request, int msgWhat, Intent intentData) {
        AdTypeChecker cBLogEntry = Analytics.quinaryEntry;
        if (cBLogEntry != null) {
            cBLogEntry.onActivityResult(activity, request, msgWhat, intentData);
        }

        ResultHandler gCLogEntry = Analytics.quaternaryEntry;
        if (gCLogEntry != null) {
            gCLogEntry.onActivityResult(activity, request, msgWhat, intentData);
        }
    }

    public static void dispatchPause(Activity activity) {
        if (!sdkReady || activity == null) {
            return;
        }

        String className = activity.getLocalClassName();
        if (!shouldTrack(className)) return;
        // SdkCore gets onPause before the entries, in the same entry order as create and resume.
        SdkCore.getInstance().activityOnPause(activity);

        LogEntry tELogEntry = Analytics.primaryEntry;
        if (tELogEntry != null) {
            tELogEntry.onPause(activity);
        }

        LogEntry appLogEntry = Analytics.secondaryEntry;
        if (appLogEntry != null) {
            appLogEntry.onPause(activity);
        }

        LogEntry eVLogEntry = Analytics.tertiaryEntry;
        if (eVLogEntry != null) {
            eVLogEntry.onPause(activity);
        }

        LogEntry foreverInstallAppsLogEntry1 = Analytics.quaternaryEntry;
        if (foreverInstallAppsLogEntry1 != null) {
            foreverInstallAppsLogEntry1.onPause(activity);
        }

        LogEntry cBLogEntry = Analytics.quinaryEntry;
        if (cBLogEntry != null) {
            cBLogEntry.onPause(activity);
        }

        LogEntry vMLogEntry = Analytics.senaryEntry;
        if (vMLogEntry != null) {
            vMLogEntry.onPause(activity);
        }

        LogEntry uBLogEntry = Analytics.septenaryEntry;
        if (uBLogEntry != null) {
            uBLogEntry.onPause(activity);
        }
    }

    public static void dispatchStop(Activity activity) {
    }

    /**
     * Only primaryEntry and secondaryEntry receive onDestroy, and SdkCore gets no destroy call.
     */
    public static void dispatchDestroy(Activity activity) {
        if (!sdkReady || activity == null) {
            return;
        }

        String className = activity.getLocalClassName();
        if (!shouldTrack(className)) return;

        LogEntry tELogEntry = Analytics.primaryEntry;
        if (tELogEntry != null) {
            tELogEntry.onDestroy(activity);
        }

        LogEntry appLogEntry = Analytics.secondaryEntry;
        if (appLogEntry != null) {
            appLogEntry.onDestroy(activity);
        }
    }

    public static void dispatchFinish(Activity activity) {
    }

    /**
     * Like dispatchActivityResult, this runs regardless of sdkReady and the exclusion list.
     */
    public static void dispatchNewIntent(Activity activity, Intent intentData) {
        AdTypeChecker cBLogEntry = Analytics.quinaryEntry;
        if (cBLogEntry != null) {
            cBLogEntry.onNewIntent(activity, intentData);
        }
    }
}
