/*
 * Click listener that holds a SplashAdView reference but whose onClick is empty, so clicks routed
 * to it do nothing.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class InfoClickListener implements View.OnClickListener {


    public final SplashAdView infoHolder;


    public InfoClickListener(SplashAdView splashAdView) {
        this.infoHolder = splashAdView;
    }

    @Override
    public void onClick(View v) {
    }
}
