/*
 * Wraps a context to read the app's own package name and version name; a missing package or a null
 * version name gives an empty string.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoHelper {

    private final Context context;

    private PackageInfoHelper(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new helper; nothing is cached.
     */
    public static PackageInfoHelper from(Context context) {
        return new PackageInfoHelper(context);
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getVersionName() {
        try {
            // Looks up this app's own package with no flags, so both failure paths end in ""
            // rather than null.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
