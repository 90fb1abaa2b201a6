/*
 * Runnable that captures a LaunchManager and an Activity and, when run, passes both to the static
 * LaunchManager.callRequestPermissions. The request then happens wherever and whenever the
 * Runnable is executed.
 */
package com.eldeVo.dispatch;

import android.app.Activity;

public class PermissionRequestTask implements Runnable {
    public final LaunchManager launchManager;
    public final Activity activity;

    public PermissionRequestTask(LaunchManager launchManager, Activity activity) {
        this.launchManager = launchManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        LaunchManager.callRequestPermissions(launchManager, activity);
    }
}
