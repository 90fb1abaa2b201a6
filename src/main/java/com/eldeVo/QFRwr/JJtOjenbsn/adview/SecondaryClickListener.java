/*
 * Click listener that calls onAdFailed on its SplashAdView6 target each time the view it is
 * attached to is clicked.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class SecondaryClickListener implements View.OnClickListener {

    public final SplashAdView6 target;

    public SecondaryClickListener(SplashAdView6 target){
        this.target = target;
    }


    @Override
    public void onClick(View v) {
        target.onAdFailed();
    }
}
