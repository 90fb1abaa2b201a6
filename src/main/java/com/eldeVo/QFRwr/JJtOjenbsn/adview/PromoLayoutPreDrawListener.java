/*
 * Pre-draw listener that resizes a DualAdView's first progress view once its measured size is
 * known, and fixes the height of that view's inner view.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// Once laid out, narrows the progress view to four fifths of its measured width.
public class PromoLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final DualAdView promo;

    public PromoLayoutPreDrawListener(DualAdView promo) {
        this.promo = promo;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so the resize runs only on the first pre-draw pass.
        // Setting layout params below triggers another layout, which would otherwise run this code
        // again.
        DualAdView.getFirstProgress(promo).getViewTreeObserver().removeOnPreDrawListener(this);
        int width = DualAdView.getFirstProgress(promo).getWidth();
        DualAdView.getFirstProgress(promo).getHeight();
        ViewGroup.LayoutParams params = DualAdView.getFirstProgress(promo).getLayoutParams();
        // This uses integer math. For example, a width of 1001 px gives 4004 / 5 = 800.
        params.width = width * 4 / 5;
        // The inner view's height is set to 100. LayoutParams sizes are in pixels.
        DualAdView.getFirstProgress(promo).getInnerView().getLayoutParams().height = 100;
        DualAdView.getFirstProgress(promo).getInnerView().setLayoutParams(DualAdView.getFirstProgress(promo).getInnerView().getLayoutParams());
        DualAdView.getFirstProgress(promo).setLayoutParams(params);
        // Returning true lets the current frame draw.
        return true;
    }
}
