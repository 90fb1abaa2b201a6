/*
 * Static view checks for exposure, clicks, interactability, alpha, rect, position and hidden
 * state, each passed to gdtadv with its own numeric id and the arguments unchanged. The class adds
 * no logic of its own beyond casting the results.
 */
package app.util;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import yaq.gdtadv;

public class ViewUtil {

    public static boolean isViewExposed(Context context, View view, int minExposureTimes,
            boolean passScreenHeight) {
        return gdtadv.getZresult(420, 1, context, view, minExposureTimes, passScreenHeight);
    }

    public static boolean isViewClicked(Context context, View view, int minExceed, boolean screenBase) {
        return gdtadv.getZresult(419, 1, context, view, minExceed, screenBase);
    }

    public static boolean isViewInteractable(Context context, View view, int areaThreshold) {
        return gdtadv.getZresult(418, 1, context, view, areaThreshold);
    }

    public static float getViewAlpha(View view) {
        return gdtadv.getFresult(412, 1, view);
    }

    public static Pair<Boolean, Integer> getViewRect(View view, int defaultResult) {
        // The cast throws ClassCastException if the result is not a Pair; a mismatch in the
        // element types only shows when the values are used.
        return (Pair<Boolean, Integer>) gdtadv.getobjresult(415, 1, view, defaultResult);
    }
    public static Pair<Boolean, Integer> getViewPosition(View view, int top, int bottom) {
        // Works like getViewRect under id 416, passing both bounds.
        return (Pair<Boolean, Integer>) gdtadv.getobjresult(416, 1, view, top, bottom);
    }

    public static boolean isViewHidden(View view) {
        return gdtadv.getZresult(423, 1, view);
    }
}
