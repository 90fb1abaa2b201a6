/*
 * After the first layout pass, gives a view its parent's width if the view laid out at zero width.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ViewWidthHelper {

    public static void measureWidthOnLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the adjustment runs only on the first layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View parent = (View) view.getParent();
                // Only a zero-width view inside a parent that has a width changes: with a 720px
                // parent, a 0 width becomes 720.
                if (parent != null && view.getWidth() == 0 && parent.getWidth() > 0) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = parent.getWidth();
                    view.setLayoutParams(params);
                }
            }
        });
    }
}
