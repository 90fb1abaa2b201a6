package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// Once laid out, narrows the progress view to four fifths of its measured width.
public class PromoLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final PromoAdView promo;

    public PromoLayoutPreDrawListener(PromoAdView promo) {
        this.promo = promo;
    }

    @Override
    public boolean onPreDraw() {
        PromoAdView.getFirstProgress(promo).getViewTreeObserver().removeOnPreDrawListener(this);
        int width = PromoAdView.getFirstProgress(promo).getWidth();
        PromoAdView.getFirstProgress(promo).getHeight();
        ViewGroup.LayoutParams params = PromoAdView.getFirstProgress(promo).getLayoutParams();
        params.width = width * 4 / 5;
        PromoAdView.getFirstProgress(promo).getInnerView().getLayoutParams().height = 100;
        PromoAdView.getFirstProgress(promo).getInnerView().setLayoutParams(params);
        PromoAdView.getFirstProgress(promo).setLayoutParams(params);
        return true;
    }
}
