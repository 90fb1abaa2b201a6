/*
 * Receives the result of the image load started by NativeAdView.onAdReady2 and finishes rendering
 * that view. A usable bitmap is stored and the view is bound to the host given at construction.
 * Missing, recycled or failed images are reported instead of shown.
 */
package com.sdk.ads.nativead.view;

import app.crypto.StringDecoder;

import app.crypto.SecretDecoder;

import imagecache.ImageCache;

import android.graphics.Bitmap;

import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.eldeVo.QFRwr.ad.AdEventType;

import app.util3.LogUtils;

public class BitmapCallback implements ImageCache.ImageCallback {

    public final NativeAdView adView;
    public final AdHost listener;

    public BitmapCallback(NativeAdView view, AdHost listener) {
        adView = view;
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(String paramString, Bitmap paramBitmap) {
        if (adView.adParam == null) {
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 57), SecretDecoder.decryptBase64(new byte[]{}, 200));
        } else if (paramBitmap == null) {
            // A null or recycled bitmap cannot be drawn, so each is recorded as its own event and
            // rendering stops.
            adView.adParam.recordEvent(StringDecoder.decrypt(new byte[]{}, 14), SecretDecoder.decryptBase64(new byte[]{}, 44), "", "");
        } else if (paramBitmap.isRecycled()) {
            adView.adParam.recordEvent(StringDecoder.decrypt(new byte[]{}, 208), SecretDecoder.decryptBase64(new byte[]{}, 218), "", "");
        } else {
            // These steps match renderAd: keep the bitmap, mark the view attached, show it,
            // register views when config exists, then bind.
            adView.adData.setBigBitmap(paramBitmap);
            adView.attached = true;
            adView.onImageLoaded(paramBitmap);
            if (adView.config != null) {
                adView.onAdInfo(adView.config.build());
            }
            adView.bindData(listener, adView.getAdType());
        }
    }

    @Override
    public void onLoadError(String paramString1, String paramString2) {
        if (adView.adParam == null) {
            LogUtils.logDebug(StringDecoder.decrypt(new byte[]{}, 25), StringDecoder.decrypt(new byte[]{}, 205));
        } else if (this.adView.adParam.getSessionId() != -1) {
            this.adView.adParam.recordEvent(StringDecoder.decrypt(new byte[]{}, 248), paramString2, "", "");
        } else {
            ReportSession.reportEvent(this.adView.adParam.getParam(StringDecoder.decrypt(new byte[]{}, 112)),
                    AdEventType.IMAGE_LOAD_FAILED,
                    this.adView.adParam.getSource());
        }
    }
}
