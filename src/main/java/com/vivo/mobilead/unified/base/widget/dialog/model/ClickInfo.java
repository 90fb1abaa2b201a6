/*
 * Immutable click record holding raw screen and view-relative coordinates, plus an area code and
 * jump data.
 */
package com.vivo.mobilead.unified.base.widget.dialog.model;

public class ClickInfo {
    public final int rawX;
    public final int rawY;
    public final int x;
    public final int y;
    public final int area;
    public final String jumpData;

    public ClickInfo(int rawX, int rawY, int x, int y) {
        // The short form sets the area to 0 and the jump data to an empty string, so jumpData is
        // never null from this constructor.
        this(rawX, rawY, x, y, 0, "");
    }

    public ClickInfo(int rawX, int rawY, int x, int y, int area, String jumpData) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
        this.area = area;
        this.jumpData = jumpData;
    }
}
