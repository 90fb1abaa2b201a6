/*
 * Package checks: whether a package is installed, and whether an APK file declares a given package
 * name.
 */
package app.apkutil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class ApkHelper {

    public static String normalizeName(String packageName) {
        // Null becomes empty and surrounding spaces are trimmed, so " com.x " matches "com.x".
        return packageName == null ? "" : packageName.trim();
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(normalizeName(packageName), 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean verifyApk(File file, String packageName, Context context) {
        if (file == null || !file.exists()) {
            return false;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
        // An archive the package manager cannot parse gives null info, and so false.
        return info != null && normalizeName(packageName).equals(info.packageName);
    }
}
