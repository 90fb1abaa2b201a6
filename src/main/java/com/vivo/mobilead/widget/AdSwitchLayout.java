/*
 * FrameLayout whose initial checked flag is kept as the view's selected state.
 */
package com.vivo.mobilead.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class AdSwitchLayout extends FrameLayout {
    public AdSwitchLayout(Context context, boolean checked) {
        super(context);
        setSelected(checked);
    }
}
