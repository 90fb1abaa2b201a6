/*
 * A RoundedImageView that reports clicks as AdClickInfo to the inherited clickListener, as an
 * S8View. It can be built from an int mode or from a float array of corner radii, and each path
 * fills the three string fields with its own decoder inputs. onClick adds jump and area data from
 * NativeManager and falls back to an empty AdClickInfo when that throws an Exception.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.dialog.RoundedImageView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ConfigurableClickAdView extends RoundedImageView implements S8View {
    /**
     * These fields are assigned only in the constructors, after super returns, so they stay null
     * while the superclass constructor runs.
     */
    private String textE;
    private String textA;
    private String textC3;


    public ConfigurableClickAdView(Context context, int mode) {
        super(context, mode);
        this.textA = SecretDecoder.decryptBase64(new byte[]{}, 110);
        this.textC3 = SecretDecoder.decryptBase64(new byte[]{}, 201);
        this.textE = StringDecoder.decode(new byte[]{-107}, 160);
    }

    /**
     * Takes the radii array instead of a mode and hands it unchanged to super.
     */
    public ConfigurableClickAdView(Context context, float[] radii) {
        super(context, radii);
        this.textA = SecretDecoder.decryptBase64(new byte[]{}, 91);
        this.textC3 = SecretDecoder.decryptBase64(new byte[]{}, 4);
        this.textE = SecretDecoder.decryptBase64(new byte[]{}, 36);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();

        try {
            // Calls run in the order create, then handlerJump, then getArea. A failure anywhere
            // leaves clickInfo as the empty instance created above.
            clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, AdType.DEFAULT).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // keeps the default click info
        }

        if (this.clickListener != null) {
            this.clickListener.onClick(view, clickInfo);
        }

    }
}
