// Stand-in for BaseSharePreference of the vivo ad SDK maker's common library (com.vivo.ic), which is not here:
// a named SharedPreferences file with typed reads and writes.
package com.vivo.ic.spmanager;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseSharePreference {
    private SharedPreferences preferences;

    public void init(Context context, String name, boolean multiProcess) {
        preferences = context.getSharedPreferences(name, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
