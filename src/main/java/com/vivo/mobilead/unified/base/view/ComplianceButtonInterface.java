/*
 * Extends the compliance view contract with a background colour and a size-change callback for
 * button-like views.
 */
package com.vivo.mobilead.unified.base.view;

public interface ComplianceButtonInterface extends ComplianceViewInterface {
    int getBgColor();

    void onSizeChanged(int w, int h, int oldw, int oldh);

    void setBackgroundColor(int color);
}
