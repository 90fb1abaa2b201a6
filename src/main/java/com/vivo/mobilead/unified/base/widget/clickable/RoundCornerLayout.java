/*
 * RelativeLayout clipped to a rounded rectangle through its outline, so its children are cut off
 * at the rounded corners.
 */
package com.vivo.mobilead.unified.base.widget.clickable;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

public class RoundCornerLayout extends RelativeLayout {
    private int radius;

    public RoundCornerLayout(Context context) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // invalidateOutline makes the provider run again with the new radius. The radius starts at
        // 0, which gives square corners.
        invalidateOutline();
    }
}
