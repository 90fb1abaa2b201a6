/*
 * Click listener holding an AdCardView whose onClick is empty, so any click it receives causes no
 * action.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class AdHolderNoopClickListener implements View.OnClickListener {
    public final AdCardView adHolder;

    public AdHolderNoopClickListener(AdCardView adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onClick(View v) {
        // No-op click handler
    }
}
