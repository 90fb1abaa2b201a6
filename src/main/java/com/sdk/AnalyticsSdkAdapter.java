/*
 * Implements the AnalyticsProvider callbacks by delegating to the AnalyticsManager singleton. The
 * delegated calls cover common config, server host, user id, events, level progress, page views
 * and application and activity lifecycle. All event overloads lead into the map overload, which
 * widens the string map to Object values and passes it through the static synchronized
 * trackEvents. Payment, item, bonus, profile, player level, debug mode and OpenGL callbacks are
 * empty. Lifecycle calls map as follows: onCreate reports a resume, onResume reports a start,
 * onPause reports a pause and onDestroy flushes the session.
 */
package com.sdk;

import app.crypto.SecretDecoder;

import app.report3.AnalyticsManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import analytics.AnalyticsProvider;

import app.callback.InitCallback;

import app.util3.LogUtils;

public class AnalyticsSdkAdapter extends AnalyticsProvider {

    @Override
    public void trackCommonParameter(Map<String, Object> commonParameter) {
        // The whole map is handed to updateConfig as given.
        AnalyticsManager.getInstance().updateConfig(commonParameter);
    }

    @Override
    public void trackCustomParameter(String url) {
        AnalyticsManager.getInstance().setServerHost(url);
    }

    @Override
    public void setOpenGLContext(GL10 context) {

    }

    @Override
    public void setAccountId(String accountId) {
        AnalyticsManager.getInstance().setStoredUserId(accountId);
    }

    @Override
    public void setPlayerLevel(int playerLevel) {

    }

    /**
     * Synchronized on the class, so calls from any instance are serialized here. The instance
     * event method below locks the instance instead, which is a separate lock.
     */
    public static synchronized void trackEvents(String eventName, Map<String, Object> values) {
        AnalyticsManager.getInstance().track(eventName, values);
    }

    @Override
    public void event(Context context, String eventId) {
        // The empty value makes the next overload send an empty map.
        event(context, eventId, "");
    }

    @Override
    public void event(Context context, String eventId, String value) {
        try {
            HashMap<String, String> data = new HashMap<>();
            // The value is keyed by the event id itself, so ("win", "5") becomes {"win": "5"}. A
            // null or empty value sends an empty map.
            if (!TextUtils.isEmpty(value)) {
                data.put(eventId, value);
            }
            event(context, eventId, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void event(Context context, String eid, HashMap<String, String> eventValuesMap) {
        try {
            // Copies into an Object-valued map because track takes Map<String, Object>. A null map
            // makes putAll throw, which the catch below handles.
            HashMap<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.putAll(eventValuesMap);
            trackEvents(eid, eventValues);
        } catch (Throwable e) {
            // The failure is printed and also logged with a stack trace through LogUtils, using
            // messages from SecretDecoder followed by the exception text.
            e.printStackTrace();
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 76), SecretDecoder.decryptBase64(new byte[]{}, 74) + e);
        }
    }

    @Override
    public void crashUpload(String eventName, HashMap<String, Object> data) {

        // Crash data goes through recordEvent, while realTimeUpload below uses sendRawEvent.
        AnalyticsManager.getInstance().recordEvent(eventName, data);
    }

    @Override
    public void realTimeUpload(String eventName, HashMap<String, Object> data) {
        AnalyticsManager.getInstance().sendRawEvent(eventName, data);
    }

    @Override
    public void eventValue(Context context, String key, HashMap<String, String> map, int du) {
    }



    @Override public void onCreate(Activity activity) {
        // Activity creation is reported to the manager as a resume.
        AnalyticsManager.getInstance().onActivityResumed(activity);
    }

    @Override public void onDestroy(Activity activity) {
        // Destroying an activity flushes the manager's session rather than reporting a lifecycle
        // state.
        AnalyticsManager.getInstance().flushSession();
    }

    @Override public void onResume(Activity activity) {
        // An activity resume is reported to the manager as a start.
        AnalyticsManager.getInstance().onActivityStarted(activity);
    }

    @Override public void onPause(Activity activity) {
        AnalyticsManager.getInstance().onActivityPaused(activity);
    }

    @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void applicationOnCreate(Application application) {
        // Android calls attachBaseContext before Application.onCreate, so onAppStart runs before
        // initFirstOpenTime.
        AnalyticsManager.getInstance().initFirstOpenTime();
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        AnalyticsManager.getInstance().onAppStart(application);

    }


    @Override
    public void setDebugMode(boolean debugMode) {

    }

    @Override
    public void startLevel(String level) {
        // The first argument encodes the outcome: 0 marks a level start (always with an empty
        // value), -1 a fail and 1 a finish.
        AnalyticsManager.getInstance().trackEventWithIds(0, level, "");
    }

    @Override
    public void failLevel(String level, String value) {
        AnalyticsManager.getInstance().trackEventWithIds(-1, level, value);
    }

    @Override
    public void finishLevel(String level, String value) {
        AnalyticsManager.getInstance().trackEventWithIds(1, level, value);
    }



    @Override
    public void pay(double costAmount, double cashAmount, int payType) {

    }

    @Override
    public void pay(double costAmount, String currencyType, int payType, double cashAmount, int product) {

    }

    @Override
    public void buy(String itemId, int itemCount, double itemPrice) {

    }

    @Override
    public void use(String itemId, int itemCount, double itemUnitPrice) {

    }

    @Override
    public void bonus(String itemId, int itemCount, double itemUnitPrice, int bonusType) {

    }

    @Override
    public void bonus(double virtualCurrencyAmount, int bonusType) {

    }

    @Override
    public boolean init(Context context) {
        // Returns true whenever init returns without throwing; nothing the manager does here
        // changes the result.
        AnalyticsManager.getInstance().init(context);
        return true;
    }

    @Override
    public void onPageStart(String pageName) {
        // Page start and page end use separate event names from SecretDecoder, each with the page
        // name as the value.
        AnalyticsManager.getInstance().trackWithValue(SecretDecoder.decryptBase64(new byte[]{}, 172), pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        AnalyticsManager.getInstance().trackWithValue(SecretDecoder.decryptBase64(new byte[]{}, 226), pageName);
    }

    @Override
    public void profileSignIn(String account) {

    }

    @Override
    public void profileSignIn(String provider, String id) {

    }

    @Override
    public void profileSignOff() {

    }

    @Override
    public void setDNAnalyticsInitCallBack(InitCallback initCallback) {
        // The callback is passed to the manager, which is responsible for invoking it.
        AnalyticsManager.getInstance().setRemoteListener(initCallback);
    }

}
