/*
 * Plain View subtype that adds no behaviour.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

public class AdStyleView extends View {
    public AdStyleView(Context context) {
        super(context);
    }
}
