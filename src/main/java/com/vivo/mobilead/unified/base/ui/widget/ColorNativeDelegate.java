/*
 * Plain Android View that paints its whole area in one colour. It implements the virtual-view
 * IView contract by forwarding the engine's measure and layout calls to the standard View methods.
 * setColor and setColorAlpha store their value and invalidate, so onDraw repaints with it. The
 * alpha multiplier scales the colour's own alpha rather than replacing it.
 */
package com.vivo.mobilead.unified.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.tmall.wireless.vaf.virtualview.core.IView;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.ui.DynamicCondition;

// The native view of a BackgroundNativeView: fills its bounds with one colour at the view's alpha.
public class ColorNativeDelegate extends View implements IView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    /**
     * Multiplier on the colour's alpha; the default of 1 leaves the alpha unchanged.
     */
    private float colorAlpha = 1f;
    private int clickArea;
    private DynamicCondition dynamicCondition;
    private ViewBase viewBase;

    public ColorNativeDelegate(Context context) {
        super(context);
    }

    public void setDynamicCondition(DynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public void bindView(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setColorAlpha(float alpha) {
        this.colorAlpha = alpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        // paint.setColor has just set the colour's own alpha, so this recomputes alpha from the
        // colour on every draw. The cast truncates: a colour alpha of 255 with colorAlpha 0.5
        // gives 127.5, which becomes 127.
        paint.setAlpha((int) (Color.alpha(color) * colorAlpha));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    /**
     * Each IView method maps one to one onto the matching View measure or layout method, so this
     * view sizes and places itself like any Android view.
     */
    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }
}
