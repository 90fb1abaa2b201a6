/*
 * Detaches a view from its parent when that parent is a ViewGroup; otherwise does nothing.
 */
package app.views;

import android.view.View;
import android.view.ViewGroup;

public class ViewReleaser {

    public static void release(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
