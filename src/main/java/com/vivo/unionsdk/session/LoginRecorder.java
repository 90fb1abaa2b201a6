/*
 * Keeps a single process-wide record, which each sign-in replaces.
 */
package com.vivo.unionsdk.session;

import com.vivo.sdkplugin.model.PluginInfo;

// The last account that signed in, and when.
public class LoginRecorder {
    private static final LoginRecorder INSTANCE = new LoginRecorder();
    private PluginInfo lastLogin;
    private long loginTime;

    public static LoginRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so the account and its wall-clock time are written together.
     */
    public synchronized void record(PluginInfo info) {
        lastLogin = info;
        loginTime = System.currentTimeMillis();
    }
}
