package com.vivo.mobilead.antifraud.device.security.flags;

import android.content.pm.ApplicationInfo;

import com.vivo.mobilead.antifraud.report.AppContext;

// The app's security-relevant flags as "0"/"1" marks: debuggable, backup allowed, test only; null when not asked
// for or unknown.
public final class FlagParser {
    public static String parseFlag(boolean enabled) {
        if (!enabled || AppContext.context == null) {
            return null;
        }
        int flags = AppContext.context.getApplicationInfo().flags;
        return mark(flags, ApplicationInfo.FLAG_DEBUGGABLE) + mark(flags, ApplicationInfo.FLAG_ALLOW_BACKUP)
                + mark(flags, ApplicationInfo.FLAG_TEST_ONLY);
    }

    private static String mark(int flags, int flag) {
        return (flags & flag) != 0 ? "1" : "0";
    }
}
