/*
 * Same click reporting as the S7View text variant, but typed as S8View. It uses the inherited down
 * and up coordinates, false and AdType.DEFAULT, and attaches the clicked view.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTextView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ClickableAdView extends AdTextView implements S8View {
    private String textC3 = StringDecoder.decode(new byte[]{-22}, 217);
    private String textA = SecretDecoder.decryptBase64(new byte[]{}, 115);
    private String textE = StringDecoder.decode(new byte[]{-81}, 154);
    public ClickableAdView(Context context) {
        super(context);
    }
    @Override
    public void onClick(View view) {
        // The info is built even without a listener. Any exception from create or withView
        // propagates out of onClick.
        AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, AdType.DEFAULT).withView(view);
        if (this.clickListener != null) {
            this.clickListener.onClick(view, clickInfo);
        }

    }
}
