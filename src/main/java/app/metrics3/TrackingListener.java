/*
 * Callback contract a tracking backend implements so TrackingManager can load it by class name and
 * feed it lifecycle, activity result, payment and event hooks. The boolean from init decides
 * whether the manager keeps the instance, because only listeners returning true are added.
 */
package app.metrics3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class TrackingListener {
    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract boolean init(Context context);

    public abstract void pay(double price, String productName, int num, double balance, int currentOrder);

    public abstract void pay(double price, double balance, int currentOrder);

    public abstract void event(Context context, String assignID, String values);

    public abstract void event(Context context, String eventName);

    /**
     * This is the only hook with an empty default body, so subclasses need not override it;
     * TrackingManager does not call it.
     */
    public void trackEvent(Context context, String eventName, HashMap<String, String> data) {}

    public abstract void event(Context context, String eventName, HashMap<String, String> data);
}
