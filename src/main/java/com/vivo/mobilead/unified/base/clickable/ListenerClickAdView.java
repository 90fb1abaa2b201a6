/*
 * Reports clicks on an AdButtonView to the inherited clickListener as an S6View. The AdClickInfo
 * carries the recorded coordinates and the clicked view.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdButtonView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class ListenerClickAdView extends AdButtonView implements S6View {
    private String textD = SecretDecoder.decryptBase64(new byte[]{}, 29);
    private String textA = StringDecoder.decode(new byte[]{-64}, 241);
    private String textE = SecretDecoder.decryptBase64(new byte[]{}, 93);
    public ListenerClickAdView(Context context) {
        super(context);
    }
    @Override
    public void onClick(View view) {
        // The info is built only when a listener exists, so a click with no listener does no work.
        if (this.clickListener != null) {
            // Unlike the text and frame views, this passes true rather than false as the fifth
            // create argument. There is no exception handling, so a throw here propagates out of
            // onClick.
            AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, true, AdType.DEFAULT).withView(view);
            this.clickListener.onClick(view, clickInfo);
        }

    }

}
