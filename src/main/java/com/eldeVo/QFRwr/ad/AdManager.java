/*
 * Lazily created singleton that records the application, its base context and the current
 * activity, held weakly. Activity lifecycle hooks keep the activity reference current, and init
 * starts AdInitializer. resetState moves running sessions held by AdManager2 to done.
 */
package com.eldeVo.QFRwr.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.galbetec.ad.AdInitializer;
import com.vivo.mobilead.model.VAdConfig;

import java.lang.ref.WeakReference;

import app.events.SdkCore;

public class AdManager {
    public static AdManager instance;

    public Application application;
    public Context context;
    public boolean initialized;
    /**
     * Starts as an empty weak reference, so activity.get() yields null instead of throwing before
     * any activity registers.
     */
    public WeakReference<Activity> activity = new WeakReference<>(null);

    public static synchronized AdManager obtainInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        this.context = context;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    // starts the ad SDK; its success lets the mediation agent load the sessions that wait for it
    public void init() {
        initialized = true;
        // Passes SdkCore's application, not the application field set here, together with
        // SdkCore's privacy-accepted flag.
        AdInitializer.getInstance().init2(SdkCore.getInstance().getApplication(), new VAdConfig(), "",
                SdkCore.getInstance().isPrivacyAccepted(), com.eldeVo.eldeVo.eldeVo.AdManager.getInstance());
    }

    /**
     * onCreate and onResume both replace the reference, so the most recently resumed activity
     * wins.
     */
    public void activityOnCreate(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void activityOnResume(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void activityOnPause(Activity activity) {
    }

    public void notifyActivityDestroy(Activity activity) {
        // Clears the reference only if the destroyed activity is the current one, so a late
        // destroy of an older activity keeps the newer one.
        if (this.activity.get() == activity) {
            this.activity = new WeakReference<>(null);
        }
    }

    public void resetState() {
        // Only sessions in STATE_RUNNING jump straight to STATE_DONE, and the other steps are left
        // as they are; AdManager2.refresh then removes them.
        for (ReportSession session : AdManager2.getAdManager().getAdParams().values()) {
            if (session.getStep() == ReportSession.STATE_RUNNING) {
                session.step = ReportSession.STATE_DONE;
            }
        }
    }
}
