/*
 * Handles dismissal of a DualAdView. It clears the parent layout's background and click handling,
 * hides the close view, and decrements the owner's pending count. When that count reaches exactly
 * zero it calls onAdFailed. It then clears the second progress and returns the remaining count.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import com.eldeVo.QFRwr.ad.ReportSession;
import android.graphics.Color;
import android.view.View;

public class DismissAction implements AdAction{
    public final DualAdView owner;

    public DismissAction(DualAdView owner) {
        this.owner = owner;
    }
    
    @Override
    public int perform(ReportSession session) {
      DualAdView.getParentLayout(owner).setBackgroundColor(Color.TRANSPARENT);
      DualAdView.getParentLayout(owner).setClickable(false);
      DualAdView.getCloseView(owner).setVisibility(View.GONE);
      DualAdView.decrementPendingCount(owner);
      if (DualAdView.getPendingCount(owner) == 0) {
        owner.onAdFailed();
      }
      DualAdView.setSecondProgress(owner, null);
      return DualAdView.getPendingCount(owner);
    }
    
}
