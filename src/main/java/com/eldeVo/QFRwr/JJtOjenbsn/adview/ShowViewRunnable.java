package com.eldeVo.QFRwr.JJtOjenbsn.adview;

public class ShowViewRunnable implements Runnable {

    public final SkippableAdView adView;

    public ShowViewRunnable(SkippableAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (SkippableAdView.getSkipLayout(this.adView) != null && SkippableAdView.getAdType(this.adView) != 33 && SkippableAdView.getAdType(this.adView) != 34 && SkippableAdView.getAdType(this.adView) != 35) {
            SkippableAdView.getSkipLayout(this.adView).setVisibility(0);
        }
    }
}
