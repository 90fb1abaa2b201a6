/*
 * An ImageWidget typed as S3View that forwards clicks to the inherited clickListener. The
 * AdClickInfo holds the recorded coordinates plus NativeManager jump and area data for the clicked
 * view. If building it throws anything, the listener gets an empty AdClickInfo instead.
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
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class NativeClickAdFrame extends ImageWidget implements S3View {
    private String textE = SecretDecoder.decryptBase64(new byte[]{}, 4);
    private String textD = SecretDecoder.decryptBase64(new byte[]{}, 167);
    private String textC3 = StringDecoder.decode(new byte[]{45}, 30);
    public NativeClickAdFrame(Context context, int mode) {
        super(context, mode);
    }
    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // handlerJump runs before getArea, and clickInfo changes only if the full chain
            // completes. Catching Throwable also covers Errors, unlike the Exception-only sibling
            // views.
            clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, AdType.DEFAULT).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable e) {
            // keeps the default click info
        }

        // Called whether or not the try succeeded.
        if (this.clickListener != null) {
            this.clickListener.onClick(view, clickInfo);
        }

    }
}
