/*
 * Static entry points that forward payment and count events to the TrackingManager singleton. The
 * private constructor blocks instantiation. countEventString takes its values as a JSON object
 * string and flattens it into a string map before forwarding it.
 */
package com.norvera;

import app.metrics3.TrackingManager;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class nlklmz {
    private nlklmz() {
    }

    public static void priceEvent(double e, double price, int type) {
        TrackingManager.getInstance().pay(e, price, type);
    }

    public static void countEvent(String eventId, HashMap<String, String> eventValues) {
        TrackingManager.getInstance().event(eventId, eventValues);
    }

    public static void inAppPurchase(double amount, String currencyType, int payType, double price, int count) {
        TrackingManager.getInstance().pay(amount, currencyType, payType, price, count);
    }

    /**
     * Turns a flat JSON object into string pairs, so {"a":1,"b":"x"} gives {"a":"1","b":"x"},
     * because getString converts non-string values to their text. Null or empty input returns an
     * empty map.
     */
    private static HashMap<String, String> parseEventValues(String eventValues) {
        HashMap<String, String> eventStringValuesMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(eventValues)) {
                JSONObject jsonObject = new JSONObject(eventValues);
                // Malformed JSON, or an object with no keys (for which names() yields null), ends
                // in the catch below. The caller then gets whatever entries were added before the
                // failure, possibly none.
                JSONArray jsonArray = jsonObject.names();
                for (int i = 0; i < jsonArray.length(); i++) {
                    eventStringValuesMap.put(jsonArray.getString(i), jsonObject.getString(jsonArray.getString(i)));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return eventStringValuesMap;
    }

    public static void countEventString(String eid, String eventValues) {
        // Parse failures never reach this point; they only shrink the map.
        HashMap<String, String> eventStringValuesMap = parseEventValues(eventValues);
        TrackingManager.getInstance().event(eid, eventStringValuesMap);

    }

    public static native void tZTZMyjtvNIO();

    public static void countEventInt(String eventId, String value) {
        // The value goes to TrackingManager as a string; no numeric conversion happens here.
        TrackingManager.getInstance().event(eventId, value);
    }
}
