/*
 * Icon image whose click reports to the inherited clickListener with an AdClickInfo built from
 * touch coordinates and NativeManager's jump and area for the view. If building that info throws,
 * the default-constructed AdClickInfo is sent instead, so the click is still reported.
 */
package com.vivo.ad.appcard;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.dialog.ImageWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;

public class IconView extends ImageWidget implements S15View {
   private String defaultText =StringDecoder.decode(new byte[]{0x5f},0x6a);
   private String hintText = SecretDecoder.decryptBase64(new byte[]{},0xac);
   private String labelText =StringDecoder.decode(new byte[]{-7},0xc8);

    /**
     * align goes straight to ImageWidget; EndingCardView passes CENTER_HORIZONTAL.
     */
    public IconView(Context context, int align) {
        super(context, align);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            clickInfo = AdClickInfo.create(downX, downY, upX, upY, false, AdType.DEFAULT).withJump(NativeManager.getInstance().handlerJump(view)).withArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable e){
            // ignore
        }
        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }

}
