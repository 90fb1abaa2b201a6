/*
 * Click listener that keeps a SplashAdView4 reference but does nothing when clicked.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public final SplashAdView4 adView;

    public NoOpClickListener(SplashAdView4 adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
    }
}
