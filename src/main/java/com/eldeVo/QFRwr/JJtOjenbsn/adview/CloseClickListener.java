package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final PopupAdView adView;

    public CloseClickListener(PopupAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        PopupAdView.getFirstContainer(this.adView).setBackgroundColor(0);
        PopupAdView.getFirstContainer(this.adView).setClickable(false);
        PopupAdView.getCloseButton(this.adView).setVisibility(8);
        if (PopupAdView.getFirstProgress(this.adView) != null) {
            PopupAdView.getFirstProgress(this.adView).onAdFailed();
        }
        if (PopupAdView.getSecondProgress(this.adView) != null) {
            PopupAdView.getSecondProgress(this.adView).onAdFailed();
        }
        this.adView.onDismissed();
    }
}
