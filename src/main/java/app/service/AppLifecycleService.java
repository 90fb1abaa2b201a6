/*
 * Passes each application and activity lifecycle event from LifecycleListener to the matching
 * method on the AdManager instance. Apart from onModulesInit, each handler makes exactly one such
 * call and adds no logic of its own, so the order of events is whatever order the listener is
 * called in.
 */
package app.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.eldeVo.QFRwr.ad.AdManager;

import app.lifecycle.LifecycleListener;

@ServiceImpl
public class AppLifecycleService implements LifecycleListener {

    @Override
    public void onAttachBaseContext(Application application, Context context) {
        AdManager.obtainInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onAppCreate(Application application) {
        AdManager.obtainInstance().applicationOnCreate(application);
    }

    @Override
    public void onModulesInit() {
        // This only fetches the instance and calls nothing on it, so any work done at this stage
        // happens inside obtainInstance.
        AdManager.obtainInstance();
    }

    @Override
    public void onInit(Context context) {
        // The Context argument is ignored, since init takes no parameters.
        AdManager.obtainInstance().init();
    }

    @Override
    public void onCreate(Activity activity) {
        AdManager.obtainInstance().activityOnCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AdManager.obtainInstance().activityOnResume(activity);

    }

    @Override
    public void onPause(Activity activity) {
        AdManager.obtainInstance().activityOnPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        AdManager.obtainInstance().notifyActivityDestroy(activity);
    }

}
