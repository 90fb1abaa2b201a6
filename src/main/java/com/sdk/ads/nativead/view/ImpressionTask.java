/*
 * When run, asks the shared NativeAdDispatcher to close the native ad with the view's session id.
 * It does nothing without adParam, and any Throwable is printed and logged so it never reaches the
 * caller.
 */
package com.sdk.ads.nativead.view;

import app.crypto.SecretDecoder;

import ad.nativeview.NativeAdDispatcher;

import app.util3.LogUtils;

public class ImpressionTask implements Runnable {
    public final AdBaseView ad;

    public ImpressionTask(final AdBaseView ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            if (ad.adParam != null) {
                NativeAdDispatcher.getInstance().closeNativeAdById(ad.adParam.getSessionId());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 193), SecretDecoder.decryptBase64(new byte[]{}, 122) + e);
        }
    }
}
