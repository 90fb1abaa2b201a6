/*
 * Abstract base for a social login provider. Subclasses must implement login, logout, user info,
 * sharing, result handling and state queries, while every other method has a default. Those
 * defaults do nothing or return null or false, so callers should check the results of getBaseInfo,
 * getAppid and inviteEnable before use. showText shows a short toast using the SdkCore context.
 */
package com.SOLTEFEN.o.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import app.events.SdkCore;

import callback.LoginResult;
import callback.OnResultListener;

public abstract class SocialLoginBase {
    public abstract void askPeopleForSomething(int i, String[] strArr, String str, String str2, OnResultListener onResultListener);

    public abstract LoginResult getLoginResult();

    public abstract int getType();

    public abstract LoginResult getUserInfo();

    public abstract boolean isLogined();

    public abstract boolean isSupport();

    public abstract void login(OnResultListener onResultListener);

    public abstract void logout();

    public abstract void onActivityResult(Activity activity, int i, int i2, Intent intent);

    public abstract void share(HashMap<String, String> hashMap, OnResultListener onResultListener);

    public abstract void updateUserInfo(OnResultListener onResultListener);

    public abstract void updateUserInfo(OnResultListener onResultListener, int i);

    public abstract boolean isInited();

    /**
     * The default does nothing and never runs the runnable, so a subclass that needs to signal
     * completion must override it.
     */
    public void init(Context context, Runnable runnable) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void setUserInfo(HashMap<String, String> hashMap) {
    }

    /**
     * Returns null by default, not an empty map.
     */
    public HashMap<String, String> getBaseInfo() {
        return null;
    }

    public void shareWithDialog(HashMap<String, String> hashMap, OnResultListener onResultListener) {
    }

    public void openWxCustomer(String str, String str2, OnResultListener onResultListener) {
    }

    /**
     * Unlike BasePayment.showText, this is not posted to the main thread, so callers must already
     * be on a thread that can show a toast.
     */
    public void showText(String str) {
        Toast.makeText(SdkCore.getInstance().getContext(), str, Toast.LENGTH_SHORT).show();
    }

    public void launchMiniProgram(String str, String str2) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void invite(HashMap<String, String> hashMap) {
    }

    public void invite(HashMap<String, String> hashMap, OnResultListener onResultListener) {
    }

    public void openApplication() {
    }

    /**
     * Returns a boxed false by default, never null.
     */
    public Boolean inviteEnable() {
        return Boolean.valueOf(false);
    }

    public String getAppid() {
        return null;
    }

    /**
     * This overload does nothing by default, unlike the abstract login(OnResultListener).
     */
    public void login(int i, OnResultListener onResultListener) {
    }
}
