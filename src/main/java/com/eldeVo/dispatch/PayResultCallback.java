/*
 * Config result callback that ignores the result code. It posts LaunchManager.callShowAdThenLaunch
 * for the stored launcher and activity onto the main thread.
 */
package com.eldeVo.dispatch;

import app.config2.RemoteConfig;

import android.app.Activity;

import app.util.MainThreadUtil;

public class PayResultCallback implements RemoteConfig.ResultCallback {

    public final LaunchManager launcher;
    public final Activity activity;

    public PayResultCallback(LaunchManager launchManager, Activity activity) {
        launcher = launchManager;
        this.activity = activity;
    }

    @Override
    public void onResult(int i) {
        // Posted through MainThreadUtil, so the launch call runs on the main thread rather than on
        // whichever thread delivered the result.
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LaunchManager.callShowAdThenLaunch(launcher, activity);
            }
        });
    }
}
