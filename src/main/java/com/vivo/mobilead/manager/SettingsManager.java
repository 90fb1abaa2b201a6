/*
 * A singleton storing a high interval, a low interval and an expiry time. The fields are volatile,
 * so writes made on one thread are seen by others. The setters do no unit or range checks, so any
 * value, negatives included, is stored as given.
 */
package com.vivo.mobilead.manager;

public class SettingsManager {
    private static final SettingsManager instance = new SettingsManager();

    private volatile int highInterval;
    private volatile int lowInterval;
    private volatile long expireTime;

    public static SettingsManager getInstance() {
        return instance;
    }

    public void setHighInterval(int highInterval) {
        this.highInterval = highInterval;
    }

    public void setLowInterval(int lowInterval) {
        this.lowInterval = lowInterval;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
