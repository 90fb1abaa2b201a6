/*
 * Text span, set up through chained setters, that applies bold, an optional colour and an optional
 * shadow to the text paint.
 */
package com.vivo.mobilead.util.y1;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class ShadowSpan extends CharacterStyle {
    private boolean bold;
    /**
     * Boxed, so null can mean keeping the paint's own colour until setTextColor is called.
     */
    private Integer textColor;
    private float shadowDx;
    private float shadowDy;
    private float shadowRadius;
    private int shadowColor;

    public ShadowSpan setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public ShadowSpan setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public ShadowSpan setShadow(float dx, float dy, float radius, int color) {
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowRadius = radius;
        this.shadowColor = color;
        return this;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Always applied, so a span that was never set to bold turns fake bold off.
        paint.setFakeBoldText(bold);
        if (textColor != null) {
            paint.setColor(textColor);
        }
        // A shadow is applied only with a positive radius; the default of 0 leaves any existing
        // shadow layer in place.
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
    }
}
