/*
 * Contract for effects that paint content and background onto a canvas of given size.
 */
package app.graphics;

import android.graphics.Canvas;

/**
 * 画板效果
 *
 * @name: CanvasEffect
 */
public interface CanvasEffect {
    void drawContent(Canvas canvas, int width, int height);
    void drawBackground(Canvas canvas, int width, int height);

}
