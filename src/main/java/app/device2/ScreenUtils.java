package app.device2;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * Determines whether the device has a navigation bar based on system hints.
     */
    public static boolean hasNavigationBar(Context context) {
        if (getNavigationBarHeight(context) == 0) return false;
        if (DeviceInfo.isManufacturerMatch() && isGlobalFlagEnabled(context)) return false;
        if (DeviceInfo.hasShellOutput() && isGlobalSettingEnabled(context)) return false;
        if (DeviceInfo.isKnownVendor() && isSecureSettingEnabled(context)) return false;
        return hasNavigationBarByMetrics(context);
    }

    /**
     * Calculates the visible screen height, accounting for the navigation bar if present.
     */
    public static int getVisibleHeight(Context context) {
        Point p = getRealScreenSize(context);
        return p.x > p.y ? p.y : p.y - getNavigationBarHeightIfShown(context);
    }

    /**
     * Retrieves the height of the status bar in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 0), SecretDecoder.decryptBase64(new byte[]{}, 153), SecretDecoder.decryptBase64(new byte[]{}, 224));
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Retrieves the height of the navigation bar in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 186), SecretDecoder.decryptBase64(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 14));
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Retrieves the height of the status bar in pixels.
     */
    public static int getStatusBarHeightFor(View view) {
        return getStatusBarHeight(view.getContext().getApplicationContext());
    }

    /**
     * Returns the navigation bar height if it is currently shown.
     */
    public static int getNavigationBarHeightIfShown(Context context) {
        return hasNavigationBar(context) ? getNavigationBarHeight(context) : 0;
    }

    /**
     * Returns the full screen width adjusted for any visible navigation bar in landscape mode.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 70));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return isPortrait ? dm.widthPixels : dm.widthPixels - getNavigationBarHeightIfShown(context);
    }

    /**
     * Returns the real screen height including navigation bar if applicable.
     */
    public static int getRealScreenHeight(Context context) {
        return getRealScreenSize(context).y;
    }

    /**
     * Retrieves the real size of the default display.
     */
    public static Point getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(SecretDecoder.decryptBase64(new byte[]{}, 207));
        Display display = wm.getDefaultDisplay();
        Point p = new Point();
        display.getRealSize(p);
        return p;
    }

    /**
     * Estimates whether a navigation bar is present based on display metric differences.
     */
    public static boolean hasNavigationBarByMetrics(Context context) {
        Display display = ((WindowManager) context.getSystemService(SecretDecoder.decryptBase64(new byte[]{}, 9))).getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        int realHeight = realMetrics.heightPixels;
        int realWidth = realMetrics.widthPixels;
        DisplayMetrics usableMetrics = new DisplayMetrics();
        display.getMetrics(usableMetrics);
        int usableHeight = usableMetrics.heightPixels;
        int usableWidth = usableMetrics.widthPixels;
        return usableHeight + getNavigationBarHeight(context) <= realHeight && (realWidth - usableWidth > 0 || realHeight - usableHeight > 0);
    }

    /**
     * Checks whether a secure integer setting is non-zero.
     */
    public static boolean isSecureSettingEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), SecretDecoder.decryptBase64(new byte[]{}, 135), 0) != 0;
    }

    /**
     * Checks whether a global integer setting is non-zero.
     */
    public static boolean isGlobalSettingEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), SecretDecoder.decryptBase64(new byte[]{}, 190), 0) != 0;
    }

    /**
     * Checks whether another global integer setting is non-zero.
     */
    public static boolean isGlobalFlagEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), SecretDecoder.decryptBase64(new byte[]{}, 235), 0) != 0;
    }
}
