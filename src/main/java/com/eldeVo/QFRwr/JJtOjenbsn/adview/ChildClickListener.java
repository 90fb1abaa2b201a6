/*
 * Click handler that treats every click on its view as an ad failure of the owning AdCardView.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.view.View;

public class ChildClickListener  implements View.OnClickListener {
    public final AdCardView owner;

    public ChildClickListener(AdCardView AdCardView) {
        owner = AdCardView;
    }

    @Override
    public void onClick(View view) {
        owner.onAdFailed();
    }
}
