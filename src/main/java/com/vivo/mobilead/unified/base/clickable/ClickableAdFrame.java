/*
 * Reports clicks on an AdFrameView to the inherited clickListener as an S3View. onClick packs the
 * inherited downX, downY, upX and upY values, false and AdType.DEFAULT into an AdClickInfo tied to
 * the clicked view.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdFrameView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class ClickableAdFrame extends AdFrameView implements S3View {
    private String textD = StringDecoder.decode(new byte[]{-41}, 227);
    private String textE = StringDecoder.decode(new byte[]{-20}, 217);
    private String textC3 = StringDecoder.decode(new byte[]{5}, 54);
    public ClickableAdFrame(Context context) {
        super(context);
    }
    @Override
    public void onClick(View view) {
        // The info is built before the null check, so create runs on every click even when no
        // listener is set. Nothing catches a throw from it.
        AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, AdType.DEFAULT).withView(view);
        if (this.clickListener != null) {
            this.clickListener.onClick(view, clickInfo);
        }

    }
}
