/*
 * Callback for the SplashAdView4 logo load; a load error is ignored and leaves the logo unchanged.
 * When a bitmap arrives and the owner's adParam is present, the bitmap is stored as the logo
 * bitmap and shown in the logo image view; when adParam is null, it only logs.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.StringDecoder;

import imagecache.ImageCache;

import android.graphics.Bitmap;

import app.util3.LogUtils;

public class ImageLoadFailHandler implements ImageCache.ImageCallback {

    public final SplashAdView4 owner;

    public ImageLoadFailHandler(SplashAdView4 owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadError(String url, String error) {
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (SplashAdView4.adParamOf(owner) == null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[] { }, 248), StringDecoder.decode(new byte[] { }, 115));
            return;
        } else {
            // The bitmap is stored and shown even when it is null, and setImageBitmap(null) clears
            // the logo image.
            SplashAdView4.setLogoBitmap(owner, bitmap);
            SplashAdView4.getLogoImage(owner).setImageBitmap(SplashAdView4.getLogoBitmap(owner));
            return;
        }
    }
}
