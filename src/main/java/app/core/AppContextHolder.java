/*
 * A singleton whose context comes from SdkCore. Each of its other methods has an empty body, so
 * calling them has no effect.
 */
package app.core;

import android.content.Context;

import app.events.SdkCore;

public final class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return instance;
    }

    /**
     * Not cached: each call asks SdkCore again.
     */
    public Context getContext() {
        return SdkCore.getInstance().getContext();
    }

    public void register() {
    }

    public void release() {
    }

    public void ensureInit() {
    }

    public void ensureReady() {
    }

    public void checkInitialized() {
    }

    public void prepare() {
    }

    public void clear() {
    }

    public void startAd() {
    }

    public void getReporter() {
    }

    public void getConfigValue() {
    }
}
