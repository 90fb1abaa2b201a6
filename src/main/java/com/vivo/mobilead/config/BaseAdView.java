/*
 * A LinearLayout that records where each gesture starts and ends in screen coordinates, so
 * subclasses can read the down and up points of the most recent tap when they handle a click.
 */
package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class BaseAdView extends LinearLayout {
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, not this view, and are truncated to int.
        // Move and cancel events leave the stored points as they were.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
