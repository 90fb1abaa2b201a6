/*
 * A singleton that exposes one auto-install flag. The field is volatile, so reads see the latest
 * write from any thread.
 */
package com.vivo.mobilead.manager;

public class InstallConfig {
    private static final InstallConfig INSTANCE = new InstallConfig();
    private volatile boolean autoInstall;

    public static InstallConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }
}
