/*
 * Click handler that forwards every click to the owning SplashAdView2 by calling its onAdFailed
 * method.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class ParentClickListener  implements View.OnClickListener {

    public ParentClickListener(SplashAdView2 adView) {
        owner = adView;
    }

    public final SplashAdView2 owner;

    @Override
    public void onClick(View v) {
        owner.onAdFailed();
    }
}
