/*
 * Draws a horizontal bar filled from the left edge to a fraction of the view's width. Both
 * onSizeChanged and setProgress turn the fraction into pixels, so progress may be set before or
 * after layout. The stroke is as thick as the view and drawn through its vertical middle.
 */
package com.vivo.mobilead.unified.base.widget;

import app.crypto.SecretDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgressLineView extends View {
    private Paint paint = new Paint();
    private int width;
    private int height;
    /**
     * A fraction of the width; for a 300px view, 0.25 gives a progressWidth of 75.
     */
    private float progress;
    private int progressWidth;
    public ProgressLineView(Context context) {
        this(context, null);
    }

    public ProgressLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 102)));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while the filled width is zero, for example before layout when width is
        // still 0.
        if (progressWidth <= 0) {
            return;
        }
        canvas.drawLine(0, height/2, progressWidth, height/2, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // A stroke as thick as the view, drawn at height/2, covers the view from top to bottom.
        paint.setStrokeWidth(height);
        progressWidth = (int) (width * progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        progressWidth = (int) (width * progress);
        invalidate();
    }
}
