/*
 * FrameLayout subclass with a code constructor and an attributes-and-style constructor, adding no
 * behaviour.
 */
package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseAdLayout extends FrameLayout {
    public BaseAdLayout(Context context) {
        super(context);
    }

    public BaseAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
