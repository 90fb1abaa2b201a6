/*
 * Runnable that logs a fixed message and then asks the captured VivoNativeAdManager to load a
 * native ad for the captured slot parameters, so the load can be handed to any executor or
 * handler.
 */
package com.eldeVo.eldeVo.eldeVo;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import com.adsdk.manager.ad.AdSlotParam;

import app.util3.LogUtils;

public class NativeAdLoadTask implements Runnable {
    public final VivoNativeAdManager loader;
    public final AdSlotParam ad;
    @Override
    public void run() {
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 155));
        loader.loadNativeAD(ad);
    }
    public NativeAdLoadTask(VivoNativeAdManager loader, AdSlotParam ad) {
        this.loader = loader;
        this.ad = ad;
    }
}
