/*
 * Close action for a DualAdView that makes the parent layout transparent and non-clickable and
 * hides the close view. It then lowers the owner's pending count, fails the owner when the count
 * reaches zero, clears the first-progress value and returns the remaining count.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.graphics.Color;
import android.view.View;

import com.eldeVo.QFRwr.ad.ReportSession;

public class HideAdAction implements AdAction {
    @Override
    public int perform(ReportSession session) {
        DualAdView.getParentLayout(owner).setBackgroundColor(Color.TRANSPARENT);
        DualAdView.getParentLayout(owner).setClickable(false);
        DualAdView.getCloseView(owner).setVisibility(View.GONE);
        DualAdView.decrementPendingCount(owner);
        int currentCount = DualAdView.getPendingCount(owner);
        // For example, with 2 pending the count drops to 1 and the ad stays; with 1 it drops to 0
        // and onAdFailed runs.
        if (currentCount == 0) {
            owner.onAdFailed();
        }
        DualAdView.setFirstProgress(owner, null);
        // The count is read again after onAdFailed, so this returns whatever value it has after
        // the failure handling.
        return DualAdView.getPendingCount(owner);
    }

    public HideAdAction(DualAdView owner) {
        this.owner = owner;
    }

    public final DualAdView owner;
}
