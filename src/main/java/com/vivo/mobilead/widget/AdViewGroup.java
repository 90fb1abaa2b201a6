/*
 * FrameLayout subclass with a single code constructor and nothing else.
 */
package com.vivo.mobilead.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class AdViewGroup extends FrameLayout {
    public AdViewGroup(Context context) {
        super(context);
    }
}
