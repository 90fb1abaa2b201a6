/*
 * ImageWidget variant that can clip with a separate radius for each corner, from an eight-value
 * array, instead of one radius for all corners.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public class RoundedImageView extends ImageWidget {
    private final float[] radii;
    private final Path radiiPath = new Path();

    public RoundedImageView(Context context, int radius) {
        super(context, radius);
        this.radii = null;
    }

    public RoundedImageView(Context context, float[] radii) {
        // Passing radius 0 makes the base class skip its own clip and overlay, so only the
        // per-corner path clips.
        super(context, 0);
        this.radii = radii;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // addRoundRect needs an x and y radius for each of the four corners, which is 8 floats.
        // Any other length leaves the view unclipped.
        if (radii != null && radii.length == 8) {
            radiiPath.reset();
            radiiPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
            canvas.clipPath(radiiPath);
        }
        super.onDraw(canvas);
    }
}
