/*
 * A process-wide holder of SDK setup state, reached through from(). applicationInit keeps the
 * application context, registers the log receiver, initializes the page cache and starts tracking
 * activity lifecycles. Only after that does it mark the instance initialized and report success.
 * isEnabled also requires privacy consent, set through setAgreePrivacyStrategy.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.receiver.LogControlReceiver;

public class GalbeTecHelper {

    private static final GalbeTecHelper instance = new GalbeTecHelper();

    /**
     * These fields are volatile, so a value written during init on one thread is visible to
     * readers on other threads without locking.
     */
    private volatile Context context;
    private volatile boolean initialized;
    private volatile boolean agreePrivacyStrategy;
    private volatile String mediaId;
    private volatile String appId;

    public static GalbeTecHelper from() {
        return instance;
    }

    public void applicationInit(Application application, VAdConfig config, VInitCallback callback) {
        context = application.getApplicationContext();
        LogControlReceiver.register(context);
        PageCache.getInstance().init(context);
        ActivityLifecycleTracker.getInstance().register(application);
        // This flag is set last, so it stays false while the setup steps above are running, or if
        // one of them throws.
        initialized = true;
        if (callback != null) {
            callback.suceess();
        }
    }

    public Context getContext() {
        return context;
    }

    public Context h() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getInitState() {
        return initialized ? 1 : 0;
    }

    public boolean isEnabled() {
        return initialized && agreePrivacyStrategy;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }
}
