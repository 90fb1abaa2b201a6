/*
 * Builds solid, filled rounded-rectangle ShapeDrawables with a color and alpha, using either one
 * radius for every corner or a radius per corner.
 */
package app.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class RoundRectDrawables {

    public static ShapeDrawable createUniformRoundRect(float radius, int color, int alpha) {
        return createRoundRect(radius, radius, radius, radius, color, alpha);
    }

    public static ShapeDrawable createRoundRect(float topLeft, float topRight, float bottomRight, float bottomLeft, int color, int alpha) {
        // RoundRectShape takes an x and y radius per corner, clockwise from top-left, so each
        // corner here is a circular arc; the two nulls mean no inner cutout.
        ShapeDrawable result = new ShapeDrawable(new RoundRectShape(
                new float[]{
                        topLeft, topLeft,
                        topRight, topRight,
                        bottomRight, bottomRight,
                        bottomLeft, bottomLeft
                },
                null,
                null));
        result.getPaint().setColor(color);
        // setAlpha replaces the color's own alpha, so color 0x80FF0000 with alpha 255 draws opaque
        // red.
        result.getPaint().setAlpha(alpha);
        return result;
    }
}
