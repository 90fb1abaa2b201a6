/*
 * Forwards event tracking from the TrackingListener callbacks to the AnalyticsManager singleton.
 * The payment and activity lifecycle callbacks do nothing, and init only reports success. The two
 * shorter event overloads lead into the map overload, so every event reaches trackStringEvent
 * through that one method.
 */
package com.evtelin;

import app.metrics3.TrackingListener;

import app.report3.AnalyticsManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

public class AnalyticsAdapter extends TrackingListener {

    @Override
    public void event(Context context, String eventId) {
        // An empty value means the map overload gets an empty map, because the next overload skips
        // empty values.
        event(context, eventId, "");
    }

    @Override
    public void event(Context context, String eventId, String value) {
        try {
            HashMap<String, String> data = new HashMap<>();
            // The value is stored under the event id itself, so event(ctx, "level", "3") sends
            // {"level": "3"}. A null or empty value leaves the map empty.
            if (!TextUtils.isEmpty(value)) {
                data.put(eventId, value);
            }
            event(context, eventId, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String eid, HashMap<String, String> eventValuesMap) {
        AnalyticsManager.getInstance().trackStringEvent(eid, eventValuesMap);
    }


    @Override
    public void pay(double costAmount, double cashAmount, int payType) {

    }

    @Override
    public void pay(double costAmount, String currency, int payType, double cashAmount, int product) {

    }

    @Override
    public boolean init(Context context) {
        // Reports success without any setup.
        return true;
    }

    @Override public void onCreate(Activity act) {
    }

    @Override public void onDestroy(Activity act) {
    }

    @Override public void onResume(Activity act) {
    }

    @Override public void onPause(Activity act) {
    }
    @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
