/*
 * Forwards clicks to the confirm listener held by a PromoDialog. The listener is read through
 * PromoDialog.getConfirmListener on every click, and the click is ignored when that listener is
 * null.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {
    public final PromoDialog holder;

    public ClickForwarder(PromoDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PromoDialog.getConfirmListener(holder) != null) {
            PromoDialog.getConfirmListener(holder).onClick(v);
        }
    }
}
