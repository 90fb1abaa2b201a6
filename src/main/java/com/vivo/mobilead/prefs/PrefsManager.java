/*
 * Lazily creates one shared holder for a private SharedPreferences file, using double-checked
 * locking on the volatile instance.
 */
package com.vivo.mobilead.prefs;

import app.crypto.StringDecoder;

import android.content.SharedPreferences;

import com.vivo.mobilead.manager.GalbeTecHelper;

public class PrefsManager {

    private static volatile PrefsManager instance;
    private SharedPreferences prefs;

    private PrefsManager() {
        // Without a context, prefs stays null, and because the instance is cached it is never
        // opened later.
        if (null != GalbeTecHelper.from().getContext()) {
            prefs = GalbeTecHelper.from().getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}, 80), 0);
        }

    }

    public static PrefsManager getInstance() {
        if (null == instance) {
            synchronized (PrefsManager.class) {
                if (null == instance) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    public void clear() {
    }
}
