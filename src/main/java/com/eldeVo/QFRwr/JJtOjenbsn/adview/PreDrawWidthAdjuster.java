/*
 * Narrows the DualAdView's second progress view to four fifths of its measured width just before
 * it is drawn, keeping its height as it was.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class PreDrawWidthAdjuster
        implements ViewTreeObserver.OnPreDrawListener {


    public final DualAdView host;


    public PreDrawWidthAdjuster(DualAdView host) {
        this.host = host;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this a one-time resize; otherwise the changed params would
        // fire it again before the next draw and shrink the view each time.
        DualAdView.getSecondProgress(this.host).getViewTreeObserver().removeOnPreDrawListener(this);
        int imageWidth = DualAdView.getSecondProgress(this.host).getWidth();
        int imageHeight = DualAdView.getSecondProgress(this.host).getHeight();
        ViewGroup.LayoutParams lp = DualAdView.getSecondProgress(this.host).getLayoutParams();
        // Integer math multiplies before dividing: a width of 500 gives 500 * 4 / 5 = 400.
        lp.width = imageWidth * 4 / 5;
        DualAdView.getSecondProgress(this.host).setLayoutParams(lp);
        return true;
    }
}
