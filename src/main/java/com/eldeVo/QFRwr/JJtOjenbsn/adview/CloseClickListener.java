/*
 * Handles a tap on a DualAdView's close view by clearing the parent layout's background and
 * clickability, hiding the close view, and reporting failure to the progress objects and then to
 * the ad view itself.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.graphics.Color;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final DualAdView adView;

    public CloseClickListener(DualAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        DualAdView.getParentLayout(this.adView).setBackgroundColor(Color.TRANSPARENT);
        DualAdView.getParentLayout(this.adView).setClickable(false);
        DualAdView.getCloseView(this.adView).setVisibility(View.GONE);
        // Either progress object may be absent, so each is notified only when it is non-null.
        if (DualAdView.getFirstProgress(this.adView) != null) {
            DualAdView.getFirstProgress(this.adView).onAdFailed();
        }
        if (DualAdView.getSecondProgress(this.adView) != null) {
            DualAdView.getSecondProgress(this.adView).onAdFailed();
        }
        this.adView.onAdFailed();
    }
}
