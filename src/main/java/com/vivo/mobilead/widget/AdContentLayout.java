/*
 * Plain FrameLayout subclass with a code constructor and one that takes attributes and a default
 * style; it adds no behaviour.
 */
package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdContentLayout extends FrameLayout {
    public AdContentLayout(Context context) {
        super(context);
    }

    public AdContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
