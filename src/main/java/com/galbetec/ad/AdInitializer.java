/*
 * Starts the ad SDK once per process, preferring an SDK class inside a plugin loaded through
 * LightApp and otherwise using the built-in GalbeTecHelper path. init2 first sets up LightApp and
 * its reporter. It then wraps the caller's callback: success marks the singleton initialized and
 * flushes cached reports, while a failure with the plugin enabled disables the plugin and retries
 * through the built-in SDK. initTimer and setPrivacyAgreed depend on init2 having stored the
 * application first.
 */
package com.galbetec.ad;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.Reporter;
import com.vivo.adloadsdk.manager.entity.AdEntity;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.vivo.mobilead.utils.SafeVInitCallback;
import com.galbetec.PluginLoader;
import com.galbetec.PluginUpdater;
import com.galbetec.ReportManager2;

import java.util.HashMap;

public class AdInitializer {

    /**
     * Written only by the wrapped callback: true after a successful start and false again after a
     * failure. Volatile so that reads in the reporter and in a repeated init2 see the latest
     * value.
     */
    private volatile boolean initialized;
    /**
     * Start of the current init2 attempt in milliseconds; the elapsed times in success and failure
     * reports are measured from it.
     */
    private long startTime;
    /**
     * Count of failed starts so far. The first failure reports 0, and a success after one failed
     * plugin start reports 1.
     */
    private int retryCount;
    /**
     * Created lazily by initTimer with double-checked locking, which needs this field to be
     * volatile.
     */
    private volatile PluginUpdater timer;
    private Application application;

    public Application getApplication2() {
        return application;
    }

    public static AdInitializer getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init2(final Application application, final VAdConfig config,
            final String appId, final boolean privacyAgreed, VInitCallback callback) {
        // A repeated call after success only reports success again; exceptions thrown by the
        // caller's callback are swallowed.
        if (initialized) {
            if (callback != null) {
                try {
                    callback.suceess();
                } catch (Throwable ignored) {
                }
            }
            return;
        }
        // Stored first because the reporter, initTimer and setPrivacyAgreed all read this field.
        this.application = application;
        this.startTime = System.currentTimeMillis();

        // LightApp must be set up before loadPluginClass is called below.
        initLightApp(application);

        // Both the plugin path and the built-in path report through this wrapper, so the state is
        // updated whichever SDK finishes.
        final VInitCallback callback1 = new SafeVInitCallback(callback) {
            @Override
            public void failed(VivoAdError error) {
                initialized = false;
                ReportManager2.getInstance().reportPluginState(application, false,
                        System.currentTimeMillis() - startTime, retryCount,
                        error != null ? error.toString() : StringDecoder.decode(new byte[]{}, 198));
                // Incremented after reporting, so each report carries the number of earlier
                // failures.
                retryCount++;
                boolean enabled = PluginLoader.isPluginEnabled();
                // initGalbeTecWith disables the plugin, so if the built-in retry also fails, this
                // check is false and the error reaches the caller.
                if (enabled) {
                    // Plugin init failed: retry with the built-in SDK
                    initGalbeTecWith(application, config, this, -1, StringDecoder.decode(new byte[]{}, 171));
                } else {
                    super.failed(error);
                }
            }

            @Override
            public void suceess() {
                // The caller hears of success before the flag is set and cached reports are
                // flushed.
                super.suceess();
                initialized = true;
                // The flag is already true, so events arriving from now on are sent directly
                // instead of cached.
                ReportManager2.getInstance().flushCachedReports(application);
                ReportManager2.getInstance().reportPluginState(application, true,
                        System.currentTimeMillis() - startTime, retryCount,
                        null);
            }
        };

        boolean enabled = PluginLoader.isPluginEnabled();
        if (enabled) {
            // Initialize the SDK inside the loaded plugin via reflection; fall back to the built-in SDK on failure
            String errorMsg;
            try {
                Class<?> clazz = LightApp.getInstance().loadPluginClass(application, StringDecoder.decode(new byte[]{}, 3));
                // A missing plugin class disables the plugin for later calls and falls back to the
                // built-in SDK with a decoded reason.
                if (clazz == null) {
                    PluginLoader.setPluginEnabled(false);
                    errorMsg = SecretDecoder.decryptBase64(new byte[]{}, 242);
                } else {
                    // Invokes a static no-argument method of the plugin class and uses its result
                    // as the SDK instance.
                    Object instance = clazz.getMethod(StringDecoder.decode(new byte[]{}, 255)).invoke(null);
                    if (instance == null) {
                        VADLog.e(StringDecoder.decode(new byte[]{}, 21), SecretDecoder.decryptBase64(new byte[]{}, 91));
                        errorMsg = SecretDecoder.decryptBase64(new byte[]{}, 112);
                    } else {
                        // The app id is passed only when non-empty, while the privacy flag is
                        // always passed; both go in before the init method that receives the
                        // wrapped callback.
                        if (!TextUtils.isEmpty(appId)) {
                            ReflectUtils.invokeMethod(instance, StringDecoder.decode(new byte[]{}, 99), new Class[]{String.class}, new Object[]{appId});
                        }
                        ReflectUtils.invokeMethod(instance, StringDecoder.decode(new byte[]{}, 8), new Class[]{boolean.class}, new Object[]{privacyAgreed});
                        ReflectUtils.invokeMethod(instance, SecretDecoder.decryptBase64(new byte[]{}, 179), new Class[]{Application.class, VAdConfig.class, VInitCallback.class}, new Object[]{application, config, callback1});
                        // From here the plugin SDK reports its result through callback1, so no
                        // fallback runs.
                        return;
                    }
                }
                // Reached when the class loaded but its instance was null.
                initGalbeTecWith(application, config, callback1, -1, errorMsg);
            } catch (Exception e) {
                VADLog.print(e);
                // A reflection error also falls back, with the exception message as the reason,
                // which can be null.
                initGalbeTecWith(application, config, callback1, -1, e.getMessage());
            }

        } else {
            // With the plugin disabled, the built-in SDK is started directly and the wrapped
            // callback handles its result.
            GalbeTecHelper.from().applicationInit(application, config, callback1);
        }
    }

    /**
     * Enables LightApp's safety check and registers a reporter under slot 6280. If a plugin is
     * already ready, it reports the plugin's status and passes the plugin's PluginApplication to
     * PluginLoader.
     */
    private void initLightApp(Application application) {
        LightApp.getInstance().setOpenSafetyCheck(true);
        LightApp.getInstance().init(application, new Reporter() {
            @Override
            public int getSlot() {
                return 6280;
            }

            @Override
            public void report(String event, HashMap<String, String> extra) {
                VADLog.d(SecretDecoder.decryptBase64(new byte[]{}, 224), event + SecretDecoder.decryptBase64(new byte[]{}, 104) + extra);
                // Only one event name is forwarded, sent or cached depending on initialized; all
                // other events are only logged.
                if (TextUtils.equals(event, StringDecoder.decode(new byte[]{}, 232))) {
                    // Reports are sent once initialized, cached until then
                    if (initialized) {
                        ReportManager2.getInstance().sendReport(application, event, extra);
                    } else {
                        ReportManager2.getInstance().cacheReport(event, extra);
                    }
                }
            }
        });

        AdEntity adEntity = LightApp.getInstance().getReadyPlugin();
        if (adEntity != null) {
            // Status 1 is reported together with the current flag, which is still false during the
            // first init2 call.
            ReportManager2.getInstance().reportPluginStatus(application, "",
                    startTime, 1, initialized);
            PluginApplication activity = LightApp.getInstance().getApplication(adEntity.type);
            if (activity != null) {
                PluginLoader.initPlugin(application, activity);
            }
        }
    }

    /**
     * Every fallback disables the plugin first, so later loaders and setPrivacyAgreed use the
     * built-in classes. All callers pass status -1 together with their own reason.
     */
    private void initGalbeTecWith(Application application, VAdConfig config, VInitCallback callback, int status, String reason) {
        PluginLoader.setPluginEnabled(false);
        GalbeTecHelper.from().applicationInit(application, config, callback);
        ReportManager2.getInstance().reportPluginStatus(application, reason, startTime, status, true);
    }

    public long getInitTime() {
        return startTime;
    }

    /**
     * Returns 0 until initTimer has created the updater.
     */
    public long getElapsedTime() {
        if (timer != null) {
            return timer.getLastQueryTime();
        }
        return 0L;
    }

    /**
     * Call only after init2, because the updater is built from the stored application. The update
     * check runs on every call, not only the first.
     */
    public void initTimer() {
        if (timer == null) {
            synchronized (this) {
                if (timer == null) {
                    timer = new PluginUpdater(application);
                }
            }
        }
        PluginLoader.checkUpdate(timer);
    }

    /**
     * Does nothing before init2 has stored the application. With the plugin disabled, the flag
     * goes to the built-in SDK; otherwise it goes through reflection to the plugin's SDK instance,
     * and a missing class or instance skips it. Any error is only logged.
     */
    public void setPrivacyAgreed(boolean newState) {
        if (application == null) {
            return;
        }
        try {
            boolean enabled = PluginLoader.isPluginEnabled();
            if (!enabled) {
                GalbeTecHelper.from().setAgreePrivacyStrategy(newState);
                return;
            }
            Class<?> clazz = LightApp.getInstance().loadPluginClass(application, SecretDecoder.decryptBase64(new byte[]{}, 96));
            if (clazz == null) {
                return;
            }
            Object instance = clazz.getMethod(StringDecoder.decode(new byte[]{}, 74)).invoke(null);
            if (instance == null) {
                return;
            }
            ReflectUtils.invokeMethod(instance, SecretDecoder.decryptBase64(new byte[]{}, 114), new Class[]{boolean.class}, new Object[]{newState});
        } catch (Throwable ex) {
            VADLog.print(ex);
        }
    }

    public interface InitCallback2 {
        void onInitSuccess();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance is first used, with no explicit
     * locking.
     */
    public static class InstanceHolder {

        private final static AdInitializer INSTANCE = new AdInitializer();

        public static AdInitializer getInstance() {
            return INSTANCE;
        }
    }
}
