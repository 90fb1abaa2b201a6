/*
 * A task that, when executed, asks the user to grant the permissions that LaunchManager lists for
 * the stored config, on the stored activity.
 */
package com.eldeVo.dispatch;

import app.task.BaseTask;
import app.util3.PermissionUtils;

import android.app.Activity;

public class ActivityLaunchTask extends BaseTask {

    public final LaunchManager config;
    public final Activity activity;

    public ActivityLaunchTask(LaunchManager config, Activity activity) {
        this.config = config;
        this.activity = activity;
    }

    @Override
    public void execute() {
        PermissionUtils.requestPermissions(activity, LaunchManager.getPermissionList(config));
    }


}
