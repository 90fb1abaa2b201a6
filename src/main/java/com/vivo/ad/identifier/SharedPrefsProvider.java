/*
 * Lazily opens one private-mode (mode 0) SharedPreferences file and caches it in a volatile field,
 * which later calls return without locking.
 */
package com.vivo.ad.identifier;

import app.crypto.SecretDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

class SharedPrefsProvider {
    private static volatile SharedPreferences prefs;

    public SharedPrefsProvider() {
    }

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        if (prefs != null) {
            return prefs;
        }

        // The second null check inside the lock stops two racing first calls from both opening the
        // file.
        synchronized (SharedPrefsProvider.class) {
            if (prefs == null) {
                prefs = context.getSharedPreferences(SecretDecoder.decryptBase64(new byte[]{}, 83), 0);
            }

            return prefs;
        }
    }
}
