/*
 * Base for native ad loaders that keeps the listener given at construction for subclasses and
 * leaves loading, and handling of the loaded AdData list, to subclass loadAd and onAdsLoaded.
 */
package com.vivo.ad.nativecomponent;

import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.AdData;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

public abstract class NativeAdAdapter extends BaseAd {

    protected NativeAdListener adListener;

    public NativeAdAdapter(Context context, NativeAdParams params, NativeAdListener adListener) {
        super(context, params);
        this.adListener = adListener;
    }


    @Override
    public String getAdSource() {
        return SecretDecoder.decryptBase64(new byte[]{}, 27);
    }

    public abstract void loadAd();

    public abstract void onAdsLoaded(List<AdData> ads);

}
