/*
 * Reads a Logger param as a color, taking numbers as they are and parsing anything else as a color
 * string.
 */
package app.common;

import android.graphics.Color;

import assets.Logger;

public class PreferenceStore {

    public static int toColor(Logger param) {
        Object value = param.getValue();
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Color.parseColor(String.valueOf(value));
    }
}
