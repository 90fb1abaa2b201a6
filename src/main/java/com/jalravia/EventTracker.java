/*
 * Offers static helpers that send events to AnalyticsManager, using the application from SdkCore.
 * Property values are turned into strings, and one decoded event name gets four SettingsReader
 * values attached. Every failure is caught and printed rather than thrown to the caller.
 */
package com.jalravia;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import com.dhixch.SettingsReader;
import com.sdk.analytics.manager.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import app.events.SdkCore;

public final class EventTracker {
    private static boolean enabled ;
    /**
     * The private constructor keeps the class static-only.
     */
    private EventTracker() {}

    /**
     * Does nothing, so calling it has no effect.
     */
    public static void warmUp() {
    }

    public static void trackEventProps(String eventName, Map<String, Object> params) {
        try {
            Map<String, String> map = new HashMap<>();
            if (params != null) {
                for (String key : params.keySet()) {
                    // Appending "" turns each value into a string, so a null becomes "null". A
                    // null params sends an empty map.
                    map.put(key, params.get(key) + "");
                }
            }
            // Cast to a raw HashMap because that is the type this event overload accepts.
            AnalyticsManager.getInstance().event(SdkCore.getInstance().getApplication(), eventName, (HashMap) map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackEventWithDeviceInfo(String evtName) {
        Map<String, String> map;
        try {
            String event1Eva = StringDecoder.decryptString(new byte[]{}, 0x37);
            // TextUtils.equals accepts null. Any other name is sent without a map.
            if (!TextUtils.equals(evtName, event1Eva)) {
                AnalyticsManager.getInstance().event(SdkCore.getInstance().getApplication(), evtName);
                return;
            }
            map = new HashMap<>();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // Keys are decoded outside the guarded puts; a failing put stops the event
        String firstKey = StringDecoder.decryptString(new byte[]{}, 0x20);
        try {
            // Each put has its own guard, and a failure returns before sending, so a partial map
            // is never reported.
            map.put(firstKey, SettingsReader.fetchValue(SecretDecoder.decryptBase64(new byte[]{}, 0x37)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String secondKey = SecretDecoder.decryptBase64(new byte[]{}, 0xC6);
        try {
            map.put(secondKey, SettingsReader.fetchValue(SecretDecoder.decryptBase64(new byte[]{}, 0x43)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String thirdKey = StringDecoder.decryptString(new byte[]{}, 0x21);
        try {
            map.put(thirdKey, SettingsReader.fetchValue(StringDecoder.decryptString(new byte[]{}, 0xB7)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String fourthKey = SecretDecoder.decryptBase64(new byte[]{}, 0x99);
        try {
            map.put(fourthKey, SettingsReader.fetchValue(StringDecoder.decryptString(new byte[]{}, 0x8B)));
            // Sent only after all four values were fetched and stored.
            AnalyticsManager.getInstance().event(SdkCore.getInstance().getApplication(), evtName, (HashMap) map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackEventWithMap(String eventName, HashMap<String, String> map) {
        try {
            // The caller's map is passed as is, with no copy or conversion.
            AnalyticsManager.getInstance().event(SdkCore.getInstance().getApplication(), eventName, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
