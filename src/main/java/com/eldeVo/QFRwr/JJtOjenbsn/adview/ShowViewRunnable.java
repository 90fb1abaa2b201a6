/*
 * Runnable that shows a SplashAdView's skip layout when run, unless that layout is null or the
 * view's ad type is 33, 34 or 35, in which case visibility is left unchanged.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class ShowViewRunnable implements Runnable {

    public final SplashAdView adView;

    public ShowViewRunnable(SplashAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (SplashAdView.getSkipLayout(this.adView) != null && SplashAdView.getAdType(this.adView) != 33 && SplashAdView.getAdType(this.adView) != 34 && SplashAdView.getAdType(this.adView) != 35) {
            SplashAdView.getSkipLayout(this.adView).setVisibility(View.VISIBLE);
        }
    }
}
