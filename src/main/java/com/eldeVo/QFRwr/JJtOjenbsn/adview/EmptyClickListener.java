/*
 * Click listener that holds a SplashAdView3 reference but whose onClick does nothing, so a click
 * delivered to it has no effect.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {


    public final SplashAdView3 owner;

    public EmptyClickListener(SplashAdView3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
