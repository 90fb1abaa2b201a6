/*
 * Click listener that calls onAdFailed on its AdContainer whenever the view it is attached to is
 * clicked.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import com.misadex.sdk.ads.nativead.AdContainer;
import android.view.View;

public class SplashCloseClickListener implements View.OnClickListener {
    public final AdContainer owner;

    public SplashCloseClickListener(AdContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onAdFailed();
    }
}
