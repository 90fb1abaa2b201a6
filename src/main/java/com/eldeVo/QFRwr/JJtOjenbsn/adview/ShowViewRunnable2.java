/*
 * Runnable that, when run, makes a DualAdView's close view visible through DualAdView's static
 * getCloseView accessor.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class ShowViewRunnable2 implements Runnable {
    public final DualAdView dualAdView;

    public ShowViewRunnable2(DualAdView dualAdView) {
        this.dualAdView = dualAdView;
    }

    @Override
    public void run() {
        DualAdView.getCloseView(dualAdView).setVisibility(View.VISIBLE);
    }
}
