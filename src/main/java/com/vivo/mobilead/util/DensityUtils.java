package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

import widget.TextLayoutUtils;

/**
 * Converts dp to pixels and reads orientation and density figures from the context's resources.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return TextLayoutUtils.dpToPx(context, dp);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static float getModules(Context context) {
        // This is the logical density, for example 1.0 at 160 dpi.
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getFloatViewXModules(Context context) {
        // Physical dpi over the 160 dpi baseline, so an xdpi of 480 gives 3.0; the y version below
        // does the same.
        return context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static float getFloatViewYModules(Context context) {
        return context.getResources().getDisplayMetrics().ydpi / DisplayMetrics.DENSITY_DEFAULT;
    }
}
