/*
 * Stateless static helpers for the SDK. They parse strings with defaults, look up package versions
 * and signatures, find or kill the current process, and check the host environment (class loader,
 * window flags, system app, device maker). They also open a URL in a browser.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import app.core.AppContextHolder;
import app.util.HashUtil;

import com.vivo.unionsdk.client.loader.DynamicClassLoader;

import java.security.MessageDigest;

public final class Helpers {
    public static boolean stringToBoolean(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // parseBoolean is true only for "true" in any case, so "1" or "yes" give false rather than
        // the default.
        return Boolean.parseBoolean(value);
    }

    public static int stringToInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Whitespace is trimmed, so " 12 " gives 12; "12a" or an out-of-range number gives the
            // default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flag 0 asks only for basic package fields. A missing package makes getPackageInfo
            // throw, and that becomes null here.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    // -1 when the package is not installed
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // Returns an empty string when the package is not installed.
        return info == null ? "" : info.versionName;
    }

    public static String formatPackageVersion(Context context) {
        // The host app's own version code as text, or "-1" if its lookup fails.
        return String.valueOf(getAppVersionCode(context, context.getPackageName()));
    }

    public static String getCurrentProcessNameNew(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks for the entry whose pid matches this process. If none matches or the service is
        // unavailable, the application's manifest process name is used.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }

    // SHA-256 of the first signing certificate of an apk file, in hex
    public static String getSignatureSha256(String apkPath) {
        try {
            PackageInfo info = AppContextHolder.getInstance().getContext().getPackageManager()
                    .getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // Returns null when the archive cannot be parsed or carries no signature.
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            Signature signature = info.signatures[0];
            // Hashes the encoded certificate bytes of signature 0 only; any other signers are
            // ignored.
            return HashUtil.toHex(MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()));
        } catch (Exception e) {
            return null;
        }
    }

    // whether this SDK code runs from a downloaded client (loaded by the SDK's own class loader)
    public static boolean isDynamicEnv() {
        return Helpers.class.getClassLoader() instanceof DynamicClassLoader;
    }

    public static boolean isFullScreen(Activity activity) {
        // Checks only the FLAG_FULLSCREEN bit in the window's current attributes, not the system
        // UI visibility.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    // whether the host app is an installed (not a system) app
    public static boolean isThirdApp() {
        Context context = AppContextHolder.getInstance().getContext();
        // Also false when no context is held yet.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    public static boolean isVivoMobile() {
        return com.vivo.ic.SystemUtils.isVivoPhone();
    }

    public static void openByBrowser(Activity activity, String url) {
        try {
            // Fails when no app handles ACTION_VIEW for the URI; the exception is logged and
            // swallowed.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            app.util3.LogUtils.e("Helpers", "no browser for " + url, e);
        }
    }
}
