/*
 * Click listener that forwards every tap to onAdFailed on the AdContainer it was built with, using
 * the SDK's nativead container type.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import com.misadex.sdk.ads.nativead.AdContainer;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final AdContainer owner;

    public DismissClickListener(AdContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onAdFailed();
    }
}
