package com.eldeVo.aolxjqueo.banner;

import android.app.Activity;

import java.lang.ref.WeakReference;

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

    // the debug screen (app.ui.ActivityLauncher -> com.device.setup.ConfigActivity) is not in the build yet
    public void launch() {
    }
}
