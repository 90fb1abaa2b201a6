/*
 * Click listener tied to a SplashAdView6. Its onClick body is empty, so clicks on the view it is
 * set on do nothing.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class BannerCloseClickListener implements View.OnClickListener {
    public final SplashAdView6 bannerHolder;

    public BannerCloseClickListener(SplashAdView6 bannerHolder) {
        this.bannerHolder = bannerHolder;
    }

    @Override
    public void onClick(View v) {
    }
}
