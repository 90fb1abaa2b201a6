/*
 * Click listener holding a DualAdView whose onClick takes no action, so clicks on the view it is
 * set on have no effect.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class AdClickListener implements View.OnClickListener {
    public final DualAdView target;

    public AdClickListener(DualAdView target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {}
}
