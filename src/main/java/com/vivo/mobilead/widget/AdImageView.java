/*
 * LinearLayout subclass adding no behaviour of its own.
 */
package com.vivo.mobilead.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AdImageView extends LinearLayout {
    public AdImageView(Context context) {
        super(context);
    }
}
