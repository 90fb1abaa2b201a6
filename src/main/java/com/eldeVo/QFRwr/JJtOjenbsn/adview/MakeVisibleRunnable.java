/*
 * Runnable that makes the SplashAdView4 container's close button visible when run; it relies on
 * that accessor returning a non-null view.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class MakeVisibleRunnable implements Runnable {

    public final SplashAdView4 container;

    public MakeVisibleRunnable(SplashAdView4 container) {
        this.container = container;
    }

    @Override
    public void run() {
        SplashAdView4.getCloseButton(container).setVisibility(View.VISIBLE);
    }
}
