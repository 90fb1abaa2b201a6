/*
 * Wraps one private SharedPreferences file of the app context, with typed getters and setters for
 * int, long and boolean values. getPrefs opens the file on first use and caches it in the static
 * field. Each write takes a fresh editor and calls apply, which saves to disk asynchronously while
 * later reads see the new value at once.
 */
package app.util;

import app.crypto.StringDecoder;

import app.core.AppContextHolder;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public static SharedPreferences prefs;

    public static SharedPreferences.Editor getEditor() { return getPrefs().edit(); }

    public static SharedPreferences getPrefs() {
        if (prefs == null)
            prefs = AppContextHolder.getInstance().getContext().getSharedPreferences(
                    StringDecoder.decode(new byte[]{}, 57), Context.MODE_PRIVATE);
        return prefs;
    }

    public static void putIntValue(String key, int value) { getEditor().putInt(key, value).apply(); }

    public static void putLongValue(String key, long value) { getEditor().putLong(key, value).apply(); }

    public static long getLongValue(String key, long defaultVal) { return getPrefs().getLong(key, defaultVal); }

    public static void putBooleanValue(String key, boolean value) { getEditor().putBoolean(key, value).apply(); }

    public static int getIntValue(String key, int defaultVal) { return getPrefs().getInt(key, defaultVal); }

    public static boolean getBooleanValue(String key, boolean defaultVal) { return getPrefs().getBoolean(key, defaultVal); }
}
