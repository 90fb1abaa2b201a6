/*
 * A card view that extends BaseAdView and implements S8View, holds three decoded label strings as
 * fields and passes its context on to the superclass.
 */
package com.vivo.mobilead.nativecard;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.config.BaseAdView;

public class NativeSmallCardView extends BaseAdView implements S8View {

    private String firstLabel = SecretDecoder.decode(new byte[]{}, 208);
    private String secondLabel = LogBinding.decode(new byte[]{-15}, 194);
    private String thirdLabel = LogBinding.decode(new byte[]{96}, 85);

    public NativeSmallCardView(Context context) {
        super(context);
    }
}
