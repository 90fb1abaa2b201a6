/*
 * An S8View version of the native image click view. onClick builds AdClickInfo from the recorded
 * coordinates plus NativeManager jump and area data for the clicked view, then hands it to the
 * inherited clickListener. When an Exception interrupts that, it hands over the empty default
 * instead.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.dialog.ImageWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class NativeClickAdView extends ImageWidget implements S8View {
    private String textE = SecretDecoder.decryptBase64(new byte[]{}, 175);
    private String textA = SecretDecoder.decryptBase64(new byte[]{}, 139);
    private String textC3 = StringDecoder.decode(new byte[]{-16}, 195);



    public NativeClickAdView(Context context, int mode) {
        super(context, mode);
    }
    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // If create, handlerJump or getArea throws an Exception, the assignment is skipped and
            // the empty info stays. Errors are not caught here.
            clickInfo  = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, AdType.DEFAULT).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // keeps the default click info
        }

        // With no listener, the info is built and then dropped.
        if (this.clickListener != null) {
            this.clickListener.onClick(view, clickInfo);
        }

    }
}
