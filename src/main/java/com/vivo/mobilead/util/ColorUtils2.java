package com.vivo.mobilead.util;

import android.graphics.Color;

/**
 * Parses colours, falling back to gray on bad input, and replaces a colour's alpha.
 */
public class ColorUtils2 {

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }

    public static int applyAlpha(int color, int alpha) {
        // alpha is masked to its low 8 bits, so 0x123456 with 0x80 gives 0x80123456 and 300 acts
        // as 44.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
