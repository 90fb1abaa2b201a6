/*
 * Runnable that, when run, makes the given AdCardView's close view visible through the static
 * getCloseView accessor.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class ShowViewRunnable3 implements Runnable{

    public ShowViewRunnable3(AdCardView adCardView) {
        this.adCardView = adCardView;
    }

    public final AdCardView adCardView;

    @Override
    public void run() {
        AdCardView.getCloseView(adCardView).setVisibility(View.VISIBLE);
    }
}
