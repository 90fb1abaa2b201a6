/*
 * The RelativeLayout counterpart of the linear ad container. It keeps the screen position of the
 * latest down and up events in protected fields for subclasses.
 */
package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class BaseAdView2 extends RelativeLayout {
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public BaseAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        // The points are stored before the event is passed on, so code that runs during this
        // dispatch already sees the current up point.
        return super.dispatchTouchEvent(event);
    }
}
