package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.graphics.Color;
import android.view.View;

import com.eldeVo.QFRwr.ad.ReportSession;

public class HideAdAction implements AdAction {
    @Override
    public int perform(ReportSession session) {
        DualAdView.getFirstContainer(owner).setBackgroundColor(Color.TRANSPARENT);
        DualAdView.getFirstContainer(owner).setClickable(false);
        DualAdView.getCloseButton(owner).setVisibility(View.GONE);
        DualAdView.decrementPendingCount(owner);
        int currentCount = DualAdView.getPendingCount(owner);
        if (currentCount == 0) {
            owner.finish();
        }
        DualAdView.setFirstProgress(owner, null);
        return DualAdView.getPendingCount(owner);
    }

    public HideAdAction(DualAdView owner) {
        this.owner = owner;
    }

    public final DualAdView owner;
}
