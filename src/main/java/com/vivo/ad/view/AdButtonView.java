/*
 * AdTextView subtype that adds no behaviour.
 */
package com.vivo.ad.view;

import android.content.Context;

public class AdButtonView extends AdTextView {
    public AdButtonView(Context context) {
        super(context);
    }
}
