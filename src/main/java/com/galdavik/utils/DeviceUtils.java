/*
 * Reads this app's version code from PackageManager and reports the physical screen size in
 * pixels. For the version code, the accessor is chosen by API level. For the screen size,
 * getPhysicalScreenSize picks a helper by API level: from API 30 it uses the maximum window
 * bounds, and below that it uses the default display's real size. It logs the result and returns
 * width and height as a Pair. Both helpers return a 0x0 size when the WindowManager service lookup
 * yields null.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import app.util3.LogUtils;

/**
 * 设备工具类
 */
public class DeviceUtils {
    private static final String TAG = null;

    /**
     * 获取 app 的版本号
     */
    public static long getAppVersionCode(Context context) {
        // Stays 0 and is returned as is when the package lookup throws.
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists only from API 28 (P); older levels read the int field,
            // which is widened to long.
            appVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? packageInfo.getLongVersionCode()
                    : packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, so callers see 0 rather than an exception.
            Log.e(app.crypto.StringDecoder.decryptString(new byte[]{}, 11), app.crypto.StringDecoder.decryptString(new byte[]{}, 237) + e.getMessage());
        }
        return appVersionCode;
    }

    /**
     * True for every API level up to and including 25 (N_MR1), so Android 7.0 and 7.1 also return
     * true.
     */
    public static boolean isLowerThenAndroid7() {
        return android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1;
    }

    public static Pair<Integer, Integer> getPhysicalScreenSize(Context context) {
        int w = -1;
        int h = -1;

        // API 30 (R) and above go through WindowManager metrics; everything older uses
        // Display.getRealSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Size resolution = getPhysicalScreenSize30(context);
            w = resolution.getWidth();
            h = resolution.getHeight();
            LogUtils.logWithStack(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 92),
                    app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 218) + resolution.getWidth()
                            + app.crypto.StringDecoder.decryptString(new byte[]{}, 198) + resolution.getHeight());
        } else {
            Size resolution = getPhysicalScreenSize29(context);
            w = resolution.getWidth();
            h = resolution.getHeight();
            LogUtils.logWithStack(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 211),
                    app.crypto.StringDecoder.decryptString(new byte[]{}, 59) + resolution.getWidth()
                            + app.crypto.StringDecoder.decryptString(new byte[]{}, 28) + resolution.getHeight());
        }

        // Falls back to the resource display metrics only when a dimension still holds the -1 set
        // above.
        if (w == -1 || h == -1) {
            w = context.getResources().getDisplayMetrics().widthPixels;
            h = context.getResources().getDisplayMetrics().heightPixels;
        }
        // First element is the width and second is the height, both in pixels.
        return new Pair<>(w, h);
    }

    /**
     * getRealSize reports the full display including system bar areas, unlike getSize, which
     * excludes them.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static Size getPhysicalScreenSize29(Context context) {
        WindowManager windowManager =
                (WindowManager) context.getSystemService(app.crypto.StringDecoder.decryptString(new byte[]{}, 240));
        if (windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            return new Size(point.x, point.y);
        }
        return new Size(0, 0);
    }

    /**
     * getMaximumWindowMetrics bounds describe the largest window the app could occupy, so a
     * 1080x2400 display yields Size(1080, 2400).
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private static Size getPhysicalScreenSize30(Context context) {
        WindowManager windowManager =
                (WindowManager) context.getSystemService(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 73));

        if (windowManager != null) {
            Rect rect = windowManager.getMaximumWindowMetrics().getBounds();
            return new Size(rect.width(), rect.height());
        } else {
            return new Size(0, 0);
        }
    }
}
