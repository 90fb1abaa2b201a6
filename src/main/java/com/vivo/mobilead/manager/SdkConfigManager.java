/*
 * A singleton that owns one eagerly created SdkConfig. getConfig returns that same instance every
 * time, so all callers share it.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.SdkConfig;

public class SdkConfigManager {
    private static final SdkConfigManager INSTANCE = new SdkConfigManager();
    private final SdkConfig config = new SdkConfig();

    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    public SdkConfig getConfig() {
        return config;
    }
}
