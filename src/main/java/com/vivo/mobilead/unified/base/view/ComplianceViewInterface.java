/*
 * Contract for a view that draws compliance text itself. It exposes the text, colour, size and
 * measure specs, and it takes draw, measure and touch calls. The Raw setters and the fixed-text
 * touch method are entry points separate from the plain ones.
 */
package com.vivo.mobilead.unified.base.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface ComplianceViewInterface {
    void draw(Canvas canvas);

    CharSequence ellipsize(CharSequence text, float maxWidth);

    int getHeightMeasureSpec();

    String getText();

    int getTextColor();

    float getTextSize();

    int getWidthMeasureSpec();

    void onDraw(Canvas canvas, String text);

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onTouchEvent(MotionEvent event);

    boolean onTouchEventFixedText(MotionEvent event);

    void setTextColorRaw(int color);

    void setTextSize(float size);

    void setTextSizeRaw(float size);
}
