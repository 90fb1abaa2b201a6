package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import com.eldeVo.QFRwr.ad.ReportSession;

public class DismissAction implements AdAction{
    public final OverlayAdView owner;

    public DismissAction(OverlayAdView owner) {
        this.owner = owner;
    }
    
    @Override
    public int perform(ReportSession session) {
      OverlayAdView.getFirstContainer(owner).setBackgroundColor(0);
      OverlayAdView.getFirstContainer(owner).setClickable(false);
      OverlayAdView.getCloseButton(owner).setVisibility(8);
      OverlayAdView.decrementPendingCount(owner);
      if (OverlayAdView.getPendingCount(owner) == 0) {
        owner.onAdFailed();
      }
      OverlayAdView.setSecondProgress(owner, null);
      return OverlayAdView.getPendingCount(owner);
    }
    
}
