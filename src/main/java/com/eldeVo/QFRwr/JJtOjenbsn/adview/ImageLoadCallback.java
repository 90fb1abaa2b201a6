/*
 * Image-cache callback for a SplashAdView4 background. On success it stores the bitmap on the
 * loader and shows it in the image view. On a null bitmap or a load error it paints the container
 * a fixed color instead. Both paths first check the loader's ad parameter and stop early when it
 * is null, so nothing is drawn for a loader without one.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import imagecache.ImageCache;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.widget.AdContainer;

import app.util3.LogUtils;

public class ImageLoadCallback implements ImageCache.ImageCallback {
    // holder object for callbacks
    public final SplashAdView4 loader;

    // image views
    public final ImageView imageView;
    public final AdContainer background;

    public ImageLoadCallback(SplashAdView4 loader, AdContainer background, ImageView imageView) {
        this.loader = loader;
        this.background = background;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // A null ad parameter ends the callback after logging and leaves both views untouched.
        if (SplashAdView4.getAdParam(loader) == null) {
            LogUtils.logDebug(StringDecoder.decryptString(new byte[]{}, 210), StringDecoder.decryptString(new byte[]{}, 24));
            return;
        }
        // A successful load can still deliver null; the container then gets a solid fallback color
        // instead of an image.
        if (bitmap == null) {
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 132), StringDecoder.decryptString(new byte[]{}, 117));
            this.background.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 251)));
            return;
        }
        LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 117), SecretDecoder.decryptBase64(new byte[]{}, 134));
        SplashAdView4.setBackgroundBitmap(this.loader, bitmap);
        this.imageView.setImageBitmap(SplashAdView4.getBackgroundBitmap(this.loader));
    }

    @Override
    public void onLoadError(String url, String error) {
        // This is the same null-parameter guard as on success, and no fallback color is set when
        // it triggers.
        if (SplashAdView4.readAdParam(this.loader) == null) {
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 7), StringDecoder.decryptString(new byte[]{}, 234));
            return;
        }
        // The error text is appended to the logged message before the container gets its fallback
        // color.
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 129), StringDecoder.decryptString(new byte[]{}, 11) + error);
        this.background.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 50)));
    }
}
