package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final PopupAdView owner;

    public DismissClickListener(PopupAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onAdFailed();
    }
}
