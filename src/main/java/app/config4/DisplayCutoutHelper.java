/*
 * Writes the given value into the window LayoutParams' display cutout mode field.
 */
package app.config4;

import android.view.WindowManager;

public final class DisplayCutoutHelper {

    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
