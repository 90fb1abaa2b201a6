/*
 * Forwards application and activity lifecycle events to the PayManager singleton. Activity events
 * also go to the agent manager, with PayManager always called first. Application attach and create
 * reach PayManager only. onModulesInit only obtains the PayManager singleton, while onInit hands
 * it the context. Each hook passes its arguments through unchanged, so the receiving managers see
 * the same activity, intent and codes the host delivered.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;
import com.torletor.agent.AgentManager;

import modules.AdTypeChecker;

@ServiceImpl
public class LifecycleService implements AdTypeChecker {
    @Override
    public void onAttachBaseContext(Application application, Context context) {
        PayManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onAppCreate(Application application) {
        PayManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onModulesInit() {
        PayManager.getInstance();
    }

    @Override
    public void onInit(Context context) {
        PayManager.getInstance().init(context);
    }

    @Override
    public void onCreate(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        PayManager.getInstance().activityOnDestroy(activity);
        AgentManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Both managers see every activity result, whatever its request code; neither call filters
        // it.
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        AgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        PayManager.getInstance().activityOnNewIntent(activity, intent);
        AgentManager.getInstance().activityOnNewIntent(activity, intent);
    }
}
