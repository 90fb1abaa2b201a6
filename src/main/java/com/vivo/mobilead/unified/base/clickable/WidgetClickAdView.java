/*
 * An InterstitialContainer, typed as S8View, that listens to its own clicks and forwards them to a
 * separately stored AdWidgetClickListener rather than the inherited clickListener. Callers
 * register that listener with setOnADWidgetClickListener. Until they do, each click is built into
 * an AdClickInfo and then dropped.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;

public class WidgetClickAdView extends InterstitialContainer implements S8View {
    private String textE = StringDecoder.decode(new byte[]{-52}, 249);
    /**
     * Set only by setOnADWidgetClickListener; while it is null, clicks are not forwarded.
     */
    private AdWidgetClickListener ADWidgetClickListener;
    private String textA = SecretDecoder.decryptBase64(new byte[]{}, 57);
    private String textC3 = StringDecoder.decode(new byte[]{-42}, 229);


    public WidgetClickAdView(Context context) {
        super(context);
        // Registers this view as its own click handler, so onClick runs for taps on the container
        // itself.
        this.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // getArea is called before handlerJump here. An Exception from either keeps the empty
            // info.
            clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, AdType.DEFAULT).withArea(NativeManager.getInstance().getArea(view)).withJump(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
            // keeps the default click info
        }

        if (this.ADWidgetClickListener != null) {
            this.ADWidgetClickListener.onClick(view, clickInfo);
        }

    }
    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.ADWidgetClickListener = listener;
    }
}
