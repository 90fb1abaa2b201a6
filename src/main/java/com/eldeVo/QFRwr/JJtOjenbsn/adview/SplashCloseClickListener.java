package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class SplashCloseClickListener implements View.OnClickListener {
    public final PopupAdView owner;

    public SplashCloseClickListener(PopupAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onAdFailed();
    }
}
