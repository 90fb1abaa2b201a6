/*
 * Process-wide singleton that keeps the results of the anti-cheat lookup (device id, version name,
 * source id and type, last update time and refresh interval) in memory and in shared preferences
 * through the base class. Each setter updates its field first and writes to storage only when
 * preferences exist, and each getter returns the field when it holds a value and reads storage
 * otherwise. isExpired compares the time since recordUpdateTime with the interval, and
 * bindIfExpired uses it to start a new AntiCheatClient binding whose callback calls the setters
 * here.
 */
package com.vivo.mobilead.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.spmanager.BaseSharePreference;
import com.vivo.mobilead.manager.GalbeTecHelper;

public class AdPrefs extends BaseSharePreference {

    /**
     * volatile is needed for the double-checked locking below, so no thread sees a half-built
     * instance.
     */
    private volatile static AdPrefs instance = null;

    private String deviceId;
    private String versionName;
    private String sourceId;
    private long lastUpdateTime;
    /**
     * 300 seconds is five minutes; while this stays positive, getIntervalSeconds returns it
     * without touching storage.
     */
    private long intervalSeconds = 300;
    /**
     * -1 means "not loaded yet", which makes getSourceType read storage with a default of 1.
     */
    private int sourceType = -1;

    private AdPrefs() {
        // Without a context no storage is set up here, and the null checks on
        // getSharedPreferences() in each accessor fall back to fields and defaults.
        Context context = GalbeTecHelper.from().h();
        if (context != null) {
            init(context, StringDecoder.decode(new byte[]{}, 216), true);
        }
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner one stops two threads
     * that both saw null from each building one.
     */
    public static AdPrefs getInstance() {
        if (instance == null) {
            synchronized (AdPrefs.class) {
                if (instance == null) {
                    instance = new AdPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * Binds every time it is called, unlike bindIfExpired; each call creates a new client, so one
     * client's bound flag does not stop another client from binding.
     */
    public void bindAntiCheat() {
        (new AntiCheatClient(GalbeTecHelper.from().h())).bindAntiCheat();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        if (getSharedPreferences() == null) {
            return;
        }
        // An empty id is kept in memory but not written, so any value already stored stays.
        if (!TextUtils.isEmpty(deviceId)) {
            putString(SecretDecoder.decode(new byte[]{}, 214), deviceId);
        }
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
        if (getSharedPreferences() == null) {
            return;
        }
        if (!TextUtils.isEmpty(versionName)) {
            putString(SecretDecoder.decode(new byte[]{}, 32), versionName);
        }
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
        if (getSharedPreferences() == null) {
            return;
        }
        // Ints are always written, with no emptiness check.
        putInt(StringDecoder.decode(new byte[]{}, 80), sourceType);
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
        if (getSharedPreferences() == null) {
            return;
        }
        if (!TextUtils.isEmpty(sourceId)) {
            putString(StringDecoder.decode(new byte[]{}, 255), sourceId);
        }
    }

    /**
     * 记录更新时间
     */
    public void recordUpdateTime() {
        // The time is kept in memory before the storage check, so isExpired still works when
        // storage is missing.
        lastUpdateTime = System.currentTimeMillis();
        if (getSharedPreferences() == null) {
            return;
        }
        putLong(SecretDecoder.decode(new byte[]{}, 112), lastUpdateTime);
    }

    public void setIntervalSeconds(long seconds) {
        intervalSeconds = seconds;
        if (getSharedPreferences() == null) {
            return;
        }
        putLong(StringDecoder.decode(new byte[]{}, 64), seconds);
    }

    /**
     * 判断是否过期
     */
    public boolean isExpired() {
        // Example: with the default 300 seconds and a last update 200000 ms ago, 200000 < 300000
        // so it is not expired; if no update was ever recorded the time is 0, the gap is the whole
        // epoch time, and it is expired.
        return (System.currentTimeMillis() - getLastUpdateTime()) >= getIntervalSeconds() * 1000;
    }

    public void bindIfExpired() {
        if (isExpired()) {
            new AntiCheatClient(GalbeTecHelper.from().h()).bindAntiCheat();
        }
    }

    public String getDeviceId() {
        // An empty cached value sends every call to storage until a non-empty value is found.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        deviceId = getString(SecretDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 82));
        return deviceId;
    }

    public String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        versionName = getString(SecretDecoder.decode(new byte[]{}, 255), "");
        return versionName;
    }

    public int getSourceType() {
        if (sourceType != -1) {
            return sourceType;
        }
        if (getSharedPreferences() == null) {
            // This default matches the default passed to getInt.
            return 1;
        }
        sourceType = getInt(StringDecoder.decode(new byte[]{}, 12), 1);
        return sourceType;
    }

    public String getSourceId() {
        if (!TextUtils.isEmpty(sourceId)) {
            return sourceId;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        sourceId = getString(SecretDecoder.decode(new byte[]{}, 137), "");
        return sourceId;
    }

    public long getLastUpdateTime() {
        // Zero means no update has been recorded in this process.
        if (lastUpdateTime > 0) {
            return lastUpdateTime;
        }
        if (getSharedPreferences() == null) {
            return 0;
        }
        lastUpdateTime = getLong(StringDecoder.decode(new byte[]{}, 71), 0);
        return lastUpdateTime;
    }

    private long getIntervalSeconds() {
        // A non-positive interval forces a storage read; if storage also returns 0, isExpired is
        // true on every call.
        if (intervalSeconds > 0) {
            return intervalSeconds;
        }
        if (getSharedPreferences() == null) {
            return 0;
        }
        intervalSeconds = getLong(StringDecoder.decode(new byte[]{}, 109), 0);
        return intervalSeconds;
    }


}
