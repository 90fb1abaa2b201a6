/*
 * A banner view on BaseAdView that declares S2View and keeps title, description and button text in
 * fields decoded at construction.
 */
package com.vivo.mobilead.unified.base.widget;

import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class InteractiveBannerView extends BaseAdView implements S2View {

    private String titleText = SecretDecoder.decryptBase64(new byte[]{}, 199);
    private String descText = SecretDecoder.decryptBase64(new byte[]{}, 52);
    private String buttonText = SecretDecoder.decryptBase64(new byte[]{}, 166);


    public InteractiveBannerView(Context context) {
        super(context);
    }
}
