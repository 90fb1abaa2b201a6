/*
 * Text view that passes measuring, drawing and touch handling to a FixedTextDrawer. The view only
 * applies the measured size the drawer reports and decides whether a touch was consumed.
 */
package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativecomponent.FixedTextDrawer;

public class FixedText extends View {
    public float size;
    public int color;
    private final FixedTextDrawer drawer;

    public FixedText(Context context) {
        super(context);
        drawer = new FixedTextDrawer(this, context);
    }

    public void setText(CharSequence text) {
        drawer.setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawer.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The drawer must measure before its results are read. The two values it reports are
        // applied directly as the measured width and height.
        setMeasuredDimension(drawer.getWidthMeasureSpec(), drawer.getHeightMeasureSpec());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawer.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drawer.onTouchEvent(event);
        // The drawer always sees the event first. If its fixed-text handling returns true, the
        // default View touch handling is skipped.
        return drawer.onTouchEventFixedText(event) || super.onTouchEvent(event);
    }

    public abstract static class CustomClickableSpan extends ClickableSpan {
    }
}
