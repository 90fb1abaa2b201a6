package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import com.eldeVo.QFRwr.ad.ReportSession;

public class DismissAction implements AdAction{
    public final DualAdView owner;

    public DismissAction(DualAdView owner) {
        this.owner = owner;
    }
    
    @Override
    public int perform(ReportSession session) {
      DualAdView.getParentLayout(owner).setBackgroundColor(0);
      DualAdView.getParentLayout(owner).setClickable(false);
      DualAdView.getCloseView(owner).setVisibility(8);
      DualAdView.decrementPendingCount(owner);
      if (DualAdView.getPendingCount(owner) == 0) {
        owner.onAdFailed();
      }
      DualAdView.setSecondProgress(owner, null);
      return DualAdView.getPendingCount(owner);
    }
    
}
