/*
 * Shows a popup window at a position inside an activity, but only while the activity passes
 * ContextValidator's check.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupShower {

    public static void showAtLocation(Activity activity, PopupWindow popupWindow, View anchor, int gravity, int x, int y) {
        if (activity == null || popupWindow == null || !ContextValidator.isValid(activity)) {
            return;
        }
        // Without an anchor, the popup is placed against the activity's decor view.
        View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}
