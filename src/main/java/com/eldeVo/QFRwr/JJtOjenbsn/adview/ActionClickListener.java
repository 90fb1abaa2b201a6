/*
 * Click listener that reports any click on its view as an ad failure on the held SplashAdView5.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    // Target view to handle interactions
    public final SplashAdView5 target;

    public ActionClickListener(SplashAdView5 target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onAdFailed();
    }
}
