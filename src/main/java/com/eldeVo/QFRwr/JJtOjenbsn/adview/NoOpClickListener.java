package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public final OverlayAdView adView;

    public NoOpClickListener(OverlayAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
    }
}
