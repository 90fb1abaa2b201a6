/*
 * Handles clicks on an InstallTextHolder as an S4View. Only when the inherited clickListener is
 * set does onClick re-apply currentState, build a fuller AdClickInfo and pass it on. With no
 * listener, a click does nothing at all.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.SecretDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.widget.InstallTextHolder;

public class JumpAwareClickView extends InstallTextHolder implements S4View {
    private String textB3 = SecretDecoder.decryptBase64(new byte[]{}, 54);
    private String textC3 = SecretDecoder.decryptBase64(new byte[]{}, 106);
    private String textA = SecretDecoder.decryptBase64(new byte[]{}, 51);
    public JumpAwareClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null) {
            // Runs before the click info is built, and is skipped entirely when no listener is
            // registered.
            this.applyState(this.currentState);
            AdClickInfo clickInfo = new AdClickInfo();

            try {
                // Passes true as the fifth create argument, sets both offsets to -1.0 and the
                // click source to 1, and calls getArea before handlerJump. Catching Throwable
                // rather than just Exception means Errors thrown here are swallowed too.
                clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, true, AdType.DEFAULT).withOffsetX(-1.0D).withOffsetY(-1.0D).withClickSource(1).withArea(NativeManager.getInstance().getArea(view)).withJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable e) {
                // keeps the default click info
            }

            // Reached on both paths, so the listener may receive the empty AdClickInfo.
            this.clickListener.onClick(view, clickInfo);
        }

    }
}
