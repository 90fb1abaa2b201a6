/*
 * Runnable form of the launch step. When run, it calls LaunchManager.callShowAdThenLaunch with the
 * stored launcher and activity, the same call that PayResultCallback posts to the main thread.
 */
package com.eldeVo.dispatch;

import android.app.Activity;

public class ShowActivityTask implements Runnable {

    public final LaunchManager launcher;
    public final Activity activity;

    public ShowActivityTask(LaunchManager launchManager, Activity activity) {
        launcher = launchManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        LaunchManager.callShowAdThenLaunch(launcher, activity);
    }
}
