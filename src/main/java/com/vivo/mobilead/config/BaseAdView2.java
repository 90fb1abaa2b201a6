package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class BaseAdView2 extends RelativeLayout {
    protected int margin;
    protected int padding;
    protected int gap;
    protected int offset;

    public BaseAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            margin = (int) event.getRawX();
            padding = (int) event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            gap = (int) event.getRawX();
            offset = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }
}
