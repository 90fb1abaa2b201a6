/*
 * Turns clicks on an ImageWidget into AdClickInfo for the inherited clickListener, as an S9View.
 * onClick starts from an empty AdClickInfo, then tries to replace it with one carrying the
 * recorded coordinates plus the jump and area data NativeManager reports for the clicked view. Any
 * Exception leaves the empty one in place.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.dialog.ImageWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickableNativeAdView extends ImageWidget implements S9View {
    private String textB3 = StringDecoder.decode(new byte[]{-120}, 186);
    private String textE = StringDecoder.decode(new byte[]{-11}, 192);
    private String textD = StringDecoder.decode(new byte[]{16}, 36);
    public ClickableNativeAdView(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // handlerJump runs before getArea. The assignment happens only after the whole chain
            // finishes, so a throw in any step discards the partial result rather than
            // half-filling clickInfo.
            clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, AdType.DEFAULT).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // keeps the default click info
        }

        // The listener is called even when the try failed, so it must cope with an empty
        // AdClickInfo.
        if (this.clickListener != null) {
            this.clickListener.onClick(view, clickInfo);
        }

    }

}
