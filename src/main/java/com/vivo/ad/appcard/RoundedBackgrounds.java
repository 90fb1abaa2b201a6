/*
 * Builds a rectangle drawable whose corners are rounded by a dp radius converted to pixels, filled
 * with a colour parsed from a string by ColorUtils2.
 */
package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;

public class RoundedBackgrounds {

    public static GradientDrawable create(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        drawable.setColor(ColorUtils2.parseColor(color));
        return drawable;
    }
}
