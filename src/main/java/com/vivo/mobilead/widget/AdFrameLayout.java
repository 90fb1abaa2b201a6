/*
 * FrameLayout subclass with only the attributes-and-style constructor and no added behaviour.
 */
package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdFrameLayout extends FrameLayout {
    public AdFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
