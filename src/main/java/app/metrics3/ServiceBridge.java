/*
 * Implements LifecycleService by forwarding each application and activity callback to the
 * TrackingManager singleton's matching method, so the manager sees the whole lifecycle without any
 * of its own registration.
 */
package app.metrics3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.lifecycle.LifecycleService;

@ServiceImpl
public class ServiceBridge implements LifecycleService {
    @Override
    public void onCreate(Activity activity) {
        TrackingManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onModulesInit() {
        // Only calls getInstance, so the manager object exists once modules initialize; nothing is
        // started here.
        TrackingManager.getInstance();
    }

    @Override
    public void onResume(Activity activity) {
        TrackingManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {
        TrackingManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onDestroy(Activity activity) {
        TrackingManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onAppCreate(Application application) {
        TrackingManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onInit(Context context) {
        // The context argument is ignored; init() uses the application stored earlier by the
        // attach and create callbacks.
        TrackingManager.getInstance().init();
    }

    @Override
    public void onPause(Activity activity) {
        TrackingManager.getInstance().activityOnPause(activity);
    }
}
