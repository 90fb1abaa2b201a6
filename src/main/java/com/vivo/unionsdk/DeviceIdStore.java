/*
 * Process-wide store over a private SharedPreferences file of the application context. It has
 * typed accessors for a channel string, a channel state, a config timestamp and a uuid, plus
 * generic boolean flags. Every write goes through apply(): the in-memory value changes at once and
 * is written to disk in the background.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceIdStore {
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_CHANNEL_STATE = "channelState";
    private static final String KEY_CONFIG_TIME = "configTime";
    private static final String KEY_UUID = "uuid";
    private static DeviceIdStore instance;
    private final SharedPreferences prefs;

    private DeviceIdStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Creates one instance lazily under the class lock; the context passed on any later call is
     * ignored.
     */
    public static synchronized DeviceIdStore getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdStore(context);
        }
        return instance;
    }

    /**
     * Boolean flags share the file with the four fixed keys. A flag named after one of those keys
     * would read a value of another type.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getChannel() {
        return prefs.getString(KEY_CHANNEL, null);
    }

    public void saveChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    /**
     * Returns 0 until saveState has run.
     */
    public int getState() {
        return prefs.getInt(KEY_CHANNEL_STATE, 0);
    }

    public void saveState(int state) {
        prefs.edit().putInt(KEY_CHANNEL_STATE, state).apply();
    }

    /**
     * Returns 0 until setLastUpdateTime has run.
     */
    public long getLastUpdateTime() {
        return prefs.getLong(KEY_CONFIG_TIME, 0L);
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong(KEY_CONFIG_TIME, time).apply();
    }

    /**
     * Returns null until saveUuid has run.
     */
    public String getUuid() {
        return prefs.getString(KEY_UUID, null);
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }
}
