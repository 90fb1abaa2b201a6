/*
 * Click listener that treats any tap as a failure of the owning SplashAdView3 by calling its
 * onAdFailed.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class CloseClickListener2 implements View.OnClickListener {

    public final SplashAdView3 owner;

    public CloseClickListener2(SplashAdView3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onAdFailed();
    }
}
