package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class PreDrawWidthAdjuster
        implements ViewTreeObserver.OnPreDrawListener {


    public final ProgressAdView host;


    public PreDrawWidthAdjuster(ProgressAdView host) {
        this.host = host;
    }

    @Override
    public boolean onPreDraw() {
        ProgressAdView.getSecondProgress(this.host).getViewTreeObserver().removeOnPreDrawListener(this);
        int imageWidth = ProgressAdView.getSecondProgress(this.host).getWidth();
        int imageHeight = ProgressAdView.getSecondProgress(this.host).getHeight();
        ViewGroup.LayoutParams lp = ProgressAdView.getSecondProgress(this.host).getLayoutParams();
        lp.width = imageWidth * 4 / 5;
        ProgressAdView.getSecondProgress(this.host).setLayoutParams(lp);
        return true;
    }
}
