/*
 * Static helpers for a launch screen: an empty permission list by default, a permission step
 * handed to a task, and a step that starts the app's launcher intent and finishes the current
 * activity.
 */
package com.eldeVo.dispatch;

import android.app.Activity;
import android.content.Intent;

public class LaunchManager {
    public String[] permissions = new String[0];

    public static String[] getPermissionList(LaunchManager manager) {
        return manager.permissions;
    }

    public static void callRequestPermissions(LaunchManager manager, Activity activity) {
        new ActivityLaunchTask(manager, activity).run();
    }

    public static void callShowAdThenLaunch(LaunchManager manager, Activity activity) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity; then
        // only the finish runs.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
