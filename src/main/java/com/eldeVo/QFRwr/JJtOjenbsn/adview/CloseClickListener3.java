/*
 * Handles the close click on a SplashAdView: when a listener is present, it calls perform with the
 * stored callback. A result of 1 closes the view with close(0); any other result, or no listener
 * at all, goes to onAdFailed.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class CloseClickListener3 implements View.OnClickListener {

    public final SplashAdView owner;

    public CloseClickListener3(SplashAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (SplashAdView.getListener(owner) != null) {
            if (SplashAdView.getListener(owner).perform(SplashAdView.getListenerCallback(owner)) == 1) {
                owner.close(0);
            } else {
                owner.onAdFailed();
            }
        } else {
            owner.onAdFailed();
        }
    }
}
