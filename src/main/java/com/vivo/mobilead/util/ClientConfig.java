package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.mobilead.manager.GalbeTecHelper;

/**
 * Enum singleton exposing the host app's version code, or 0 if its package is not found, and a
 * device type that is 1 on large devices and 0 otherwise.
 */
public enum ClientConfig {
    INSTANCE;

    public long getVersion() {
        Context context = GalbeTecHelper.from().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getType() {
        return app.util.DeviceInfo.isLargeDevice() ? 1 : 0;
    }
}
