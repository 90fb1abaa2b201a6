/*
 * A single shared instance that loads a drawable through the given context's resources and theme.
 */
package com.vivo.mobilead.adinterface;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class PluginResoures {
    private static final PluginResoures INSTANCE = new PluginResoures();

    public static PluginResoures getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId) {
        // An id unknown to that context's resources throws Resources.NotFoundException.
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
