/*
 * Keeps a weak hold on the last registered activity and launches the UI activity from it, falling
 * back to the SDK core's context once that activity has been collected or when none was
 * registered.
 */
package com.eldeVo.aolxjqueo.banner;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.events.SdkCore;

public class ActivityLauncher {
    public static ActivityLauncher instance;
    public WeakReference<Activity> activity;

    public static ActivityLauncher getInstance() {
        if (instance == null) {
            instance = new ActivityLauncher();
        }
        return instance;
    }

    public void register(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void launch() {
        Activity current = activity == null ? null : activity.get();
        app.ui.ActivityLauncher.launchActivity(current != null ? current : SdkCore.getInstance().getContext());
    }
}
