/*
 * ImageView that clips its drawing to a rectangle whose corners are rounded by the set radius.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private final Path clipPath = new Path();
    private int cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so size changes are picked up; radius 0 clips to the
        // plain view bounds.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip is set before super.onDraw so the image is drawn inside it.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
