/*
 * Process-wide holder of one private SharedPreferences file, created lazily under the class lock,
 * that stores a single timestamp.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkPreferences {
    private static SdkPreferences instance;
    private final SharedPreferences prefs;

    private SdkPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreferences(context);
        }
        return instance;
    }

    /**
     * Written with apply(), so the value is in memory at once and reaches disk in the background.
     */
    public void setLastTimestamp(long time) {
        prefs.edit().putLong("lastTimestamp", time).apply();
    }
}
