/*
 * Records the screen coordinates of the last press and release for subclasses, while passing every
 * touch on unchanged.
 */
package com.vivo.mobilead.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ClickableRelativeLayout extends RelativeLayout {
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public ClickableRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getActionMasked strips pointer-index bits before the comparison. Raw coordinates are
        // relative to the screen and are truncated to whole pixels.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (action == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        // The values are recorded before dispatch, so they are set even when a child consumes the
        // event.
        return super.dispatchTouchEvent(event);
    }
}
