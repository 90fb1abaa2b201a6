/*
 * Button view that passes measuring, size changes and drawing to a NativeAdButtonDrawer.
 */
package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.vivo.ad.nativecomponent.NativeAdButtonDrawer;

public class NativeAdButton extends View {
    private final NativeAdButtonDrawer drawer;

    public NativeAdButton(Context context) {
        super(context);
        drawer = new NativeAdButtonDrawer(this, context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawer.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(drawer.getWidthMeasureSpec(), drawer.getHeightMeasureSpec());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forwarded after super, so the drawer gets the new size before the next draw.
        drawer.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Canvas operations paint in call order, so whatever onDraw paints with the text lands on
        // top of what draw painted.
        drawer.draw(canvas);
        drawer.onDraw(canvas, drawer.getText());
    }
}
