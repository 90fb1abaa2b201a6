package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Supplies generated view ids and two background drawables.
 */
public class IdUtils {

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static Drawable getBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        // The white card gets 16 dp corners, converted to pixels for this context's density.
        drawable.setCornerRadius(DensityUtils.dip2px(context, 16f));
        return drawable;
    }

    public static Drawable getDialogBackground(Context context) {
        // Dialog windows get a fully transparent background.
        return new ColorDrawable(Color.TRANSPARENT);
    }
}
