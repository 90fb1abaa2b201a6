/*
 * Returns the Activity that ActivityFinder finds for a context, or the context itself when it
 * finds none.
 */
package com.vivo.mobilead.unified.base.error2;

import android.app.Activity;
import android.content.Context;

import app.util.ActivityFinder;

public class ActivityUtils {

    public static Context getActivityContext(Context context) {
        Activity activity = ActivityFinder.findActivity(context);
        return activity != null ? activity : context;
    }
}
