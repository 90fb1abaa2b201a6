/*
 * Turns clicks on an AdTextView into AdClickInfo for the inherited clickListener, as an S7View.
 * The info carries the recorded down and up coordinates, false, AdType.DEFAULT and the clicked
 * view.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTextView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class ClickableAdTextView extends AdTextView implements S7View {
    private String textD = SecretDecoder.decryptBase64(new byte[]{}, 190);
    private String textE = SecretDecoder.decryptBase64(new byte[]{}, 196);
    private String textA = StringDecoder.decode(new byte[]{106}, 91);

    public ClickableAdTextView(Context context) {
        super(context);
    }
    @Override
    public void onClick(View view) {
        // There is no try block here, so an exception from create or withView leaves onClick and
        // the listener is not called.
        AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, AdType.DEFAULT).withView(view);
        if (this.clickListener != null) {
            this.clickListener.onClick(view, clickInfo);
        }

    }
}
