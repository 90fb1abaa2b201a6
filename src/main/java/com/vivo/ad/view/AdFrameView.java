/*
 * Frame layout for ad widgets that records raw screen coordinates of touch down and up and
 * registers itself as its own click listener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;

public class AdFrameView extends FrameLayout implements View.OnClickListener {
    protected AdWidgetClickListener clickListener;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public AdFrameView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Coordinates are read for every event but stored only for down and up.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // The masked action strips the pointer index, so the comparison to the single-pointer
        // constants does not depend on those bits.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                upX = x;
                upY = y;
                break;
        }
        // Coordinates are stored before the event is passed on, so they are set by the time the
        // click fires on up.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
    }
}
