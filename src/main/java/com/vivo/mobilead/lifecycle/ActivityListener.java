/*
 * Activity lifecycle hooks matching the platform callbacks. It adds one extra hook,
 * onAllActivitiesStopped, which takes no activity argument.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityListener {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onAllActivitiesStopped();
}
