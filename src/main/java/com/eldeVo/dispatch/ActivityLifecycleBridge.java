/*
 * Forwards a host activity's lifecycle callbacks to a LifecycleRegistry and to the matching
 * SdkInitializer dispatch methods, so the activity only needs one call per callback. On create it
 * also reports level 4 and applies fullscreen settings. On resume and on a new intent it scans the
 * intent for deeplink parameters and hands any it finds to AdManager. Only the owner constructor
 * creates the registry, so every method that moves the registry needs an instance built that way.
 */
package com.eldeVo.dispatch;

import app.config4.AdConfigManager;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.events.EventReporter;
import app.events.SdkInitializer;
import app.util3.LogUtils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

public class ActivityLifecycleBridge {

    /**
     * Backs getLifecycle and receives every lifecycle event; it stays null unless the owner
     * constructor ran.
     */
    public LifecycleRegistry registry;

    public ActivityLifecycleBridge(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }

    /**
     * Leaves registry null, so onCreate, onStart, onResume, onPause, onStop and onDestroy cannot
     * be used on such an instance, and getLifecycle returns null.
     */
    public ActivityLifecycleBridge() {
    }

    public void onInit() {
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        SdkInitializer.dispatchDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        SdkInitializer.dispatchNewIntent(activity, intent);
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 100), StringDecoder.decrypt(new byte[]{}, 20) + intent);
        // The new intent is scanned here because activity.getIntent(), which onResume reads, keeps
        // returning the original intent unless the activity replaces it.
        handleDeeplink(intent);
    }

    // Collects the intent's extras and query parameters as deeplink params
    public final void handleDeeplink(Intent intent) {
        // A null intent, an intent with no explicit component, or an intent without extras ends
        // the method before anything is collected.
        if (intent == null) return;

        ComponentName cn = intent.getComponent();
        // Only intents whose target class name contains the configured share URL text are
        // processed, so implicit intents are always ignored.
        if (cn == null || !cn.getClassName().contains(AdConfigManager.getInstance().getShareUrl())) {
            return;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) return;

        // Every value is stored as text, and query parameters are put after the extras, so a query
        // parameter with the same name overwrites the extra.
        HashMap<String, String> data = new HashMap<>();

        Set<String> keys = extras.keySet();
        for (String key : keys) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 247), StringDecoder.decrypt(new byte[]{}, 42) + key + StringDecoder.decrypt(new byte[]{}, 5) + extras.get(key));
            Object value = extras.get(key);
            // Extras whose value is null are skipped, so they add no key to the map.
            if (value == null) {
                continue;
            }

            // Each typed branch turns the value into text: a Long 42 becomes "42", a Boolean true
            // becomes "true", and any other type goes through String.valueOf.
            if (value instanceof String) {
                data.put(key, extras.getString(key));
            } else if (value instanceof Long) {
                data.put(key, String.valueOf(extras.getLong(key)));
            } else if (value instanceof Integer) {
                data.put(key, String.valueOf(extras.getInt(key)));
            } else if (value instanceof Boolean) {
                data.put(key, String.valueOf(extras.getBoolean(key)));
            } else {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }

        Uri data2 = intent.getData();
        if (data2 != null) {
            Set<String> names = data2.getQueryParameterNames();

            for (String name : names) {
                String qParam = data2.getQueryParameter(name);
                data.put(name, qParam);
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 14), SecretDecoder.decryptBase64(new byte[]{}, 237) + name + SecretDecoder.decryptBase64(new byte[]{}, 118) + qParam);
            }
        }

        // AdManager is only called when at least one pair was collected, so an intent with nothing
        // to collect leaves it untouched.
        if (data.size() > 0) {
            AdManager.getInstance().setDeeplinkParams(data);
        }
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        SdkInitializer.dispatchPause(activity);
    }

    public void onFocusChanged(boolean hasFocus) {
        int hideAdFlag = AdManager.getInstance().getHideAdFlag();
        // The reset runs when focus comes back and the hide flag is anything other than 1; losing
        // focus does nothing.
        if (hasFocus && hideAdFlag != 1) {
            com.eldeVo.QFRwr.ad.AdManager.obtainInstance().resetState();
        }
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SdkInitializer.dispatchResume(activity);
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 111), StringDecoder.decrypt(new byte[]{}, 169));
        // getIntent returns the launch intent unless it was replaced, so the same deeplink
        // parameters can be collected again on every resume.
        handleDeeplink(activity.getIntent());
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogUtils.logWithStack(StringDecoder.decrypt(new byte[]{}, 8), SecretDecoder.decryptBase64(new byte[]{}, 163));
    }

    public void onCreate(Bundle savedInstanceState, Activity owner) {
        // The registry moves to CREATED before the SDK dispatch, the level report and the
        // fullscreen step run.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SdkInitializer.dispatchCreate(owner);

        EventReporter.reportLevel(4);
        AdConfigManager.getInstance().applyFullscreen(owner);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkInitializer.dispatchActivityResult(activity, requestCode, resultCode, data);
    }
}
