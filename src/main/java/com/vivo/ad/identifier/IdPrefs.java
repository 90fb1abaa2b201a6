/*
 * Wraps one SharedPreferences instance with typed accessors for an id, its save time, a max age
 * and refresh interval in seconds, and two provider times. When no preferences are passed, create
 * takes the shared instance from SharedPrefsProvider. Writes use apply(), so they reach memory at
 * once and disk asynchronously.
 */
package com.vivo.ad.identifier;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class IdPrefs {
    @NonNull
    private SharedPreferences prefs;

    private IdPrefs(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static IdPrefs create(Context context, @Nullable SharedPreferences prefs) {
        if (prefs == null) {
            prefs = SharedPrefsProvider.getPrefs(context);
        }

        return new IdPrefs(prefs);
    }

    private SharedPreferences getPrefs() {
        return this.prefs;
    }

    public long getMaxAge() {
        // 28800 seconds (8 hours) until a value is stored under this key.
        return this.getPrefs().getLong(StringDecoder.decode(new byte[]{}, 38), 28800L);
    }

    public void saveTime(long now) {
        this.getPrefs().edit().putLong(StringDecoder.decode(new byte[]{}, 48), now).apply();
    }

    public void saveProviderTimes(long minT, long maxT) {
        // Values of zero or below, such as the -1 ProviderIdFetcher uses for an absent field, are
        // skipped, and no editor opens when both are skipped.
        if (minT > 0L || maxT > 0L) {
            SharedPreferences.Editor editor = this.getPrefs().edit();
            if (minT > 0L) {
                editor.putLong(StringDecoder.decode(new byte[]{}, 240), minT);
            }

            if (maxT > 0L) {
                editor.putLong(StringDecoder.decode(new byte[]{}, 146), maxT);
            }

            editor.apply();
        }
    }

    public void saveId(String id, long now) {
        this.getPrefs().edit().putString(SecretDecoder.decryptBase64(new byte[]{}, 173), id).putLong(SecretDecoder.decryptBase64(new byte[]{}, 59), now).apply();
    }

    public long getRefreshInterval() {
        // 14400 seconds (4 hours), half the default max age.
        return this.getPrefs().getLong(SecretDecoder.decryptBase64(new byte[]{}, 107), 14400L);
    }

    @Nullable
    public String getId() {
        return this.getPrefs().getString(SecretDecoder.decryptBase64(new byte[]{}, 153), null);
    }

    public long getSavedTime() {
        // 0 when nothing is saved, which makes IdCache's computed age roughly the whole epoch time
        // and so past the default max age.
        return this.getPrefs().getLong(StringDecoder.decode(new byte[]{}, 138), 0L);
    }
}
