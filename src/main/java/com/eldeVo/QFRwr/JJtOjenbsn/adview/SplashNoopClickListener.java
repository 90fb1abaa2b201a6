/*
 * Click listener holding a SplashAdView5 whose onClick body is empty, so clicks it receives
 * trigger no action.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class SplashNoopClickListener implements View.OnClickListener {
    public final SplashAdView5 splashView;

    public SplashNoopClickListener(SplashAdView5 splashView) {
        this.splashView = splashView;
    }

    @Override
    public void onClick(View v) {
        // No-op click handler
    }
}
