/*
 * Puts a loaded splash image into the given ImageView for a SplashAdView5. A result arriving while
 * the splash view has no ad data is only logged. A null bitmap is also logged without changing the
 * view. Load errors are logged with the error message appended and change nothing on screen.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import imagecache.ImageCache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.util3.LogUtils;

public class SplashImageLoadCallback implements ImageCache.ImageCallback {
    public final SplashAdView5 splashView;
    public final ImageView imageView;

    public SplashImageLoadCallback(SplashAdView5 splashView, ImageView imageView) {
        this.splashView = splashView;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(String requestId, Bitmap bitmap) {
        if (SplashAdView5.getAdData(splashView) == null) {
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[0], 234), StringDecoder.decode(new byte[0], 54));
        } else if (bitmap == null) {
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[0], 215), SecretDecoder.decryptBase64(new byte[0], 38));
        } else {
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[0], 96), SecretDecoder.decryptBase64(new byte[0], 25));
            // Unlike the banner and card callbacks, the bitmap is set directly rather than first
            // stored on the splash view.
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadError(String requestId, String errorMessage) {
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[0], 234), StringDecoder.decode(new byte[0], 116) + errorMessage);
    }
}
