package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final DualAdView adView;

    public CloseClickListener(DualAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        DualAdView.getParentLayout(this.adView).setBackgroundColor(0);
        DualAdView.getParentLayout(this.adView).setClickable(false);
        DualAdView.getCloseView(this.adView).setVisibility(8);
        if (DualAdView.getFirstProgress(this.adView) != null) {
            DualAdView.getFirstProgress(this.adView).onAdFailed();
        }
        if (DualAdView.getSecondProgress(this.adView) != null) {
            DualAdView.getSecondProgress(this.adView).onAdFailed();
        }
        this.adView.onAdFailed();
    }
}
