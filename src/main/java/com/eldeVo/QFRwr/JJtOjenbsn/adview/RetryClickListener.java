/*
 * Click listener that calls onAdFailed on its BannerView each time the view it is attached to is
 * clicked.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {


    public final BannerView handler;

    public RetryClickListener(BannerView handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        this.handler.onAdFailed();
    }
}
