/*
 * Click listener that calls onAdFailed on its SplashAdView4 container each time the view it is
 * attached to is clicked.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class PrimaryClickListener implements View.OnClickListener {

    public final SplashAdView4 container;
    public PrimaryClickListener(SplashAdView4 container){
        this.container = container;
    }


    @Override
    public void onClick(View v) {
        container.onAdFailed();
    }
}
