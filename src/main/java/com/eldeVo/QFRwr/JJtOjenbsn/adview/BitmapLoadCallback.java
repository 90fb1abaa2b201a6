/*
 * Image-cache callback that stores a loaded bitmap on its SplashAdView through the static setter
 * and then shows it in the given ImageView; load errors are ignored.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import imagecache.ImageCache;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapLoadCallback implements ImageCache.ImageCallback {
    public final SplashAdView holder;
    public final ImageView imageView;

    public BitmapLoadCallback(SplashAdView holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (this.imageView != null) {
            SplashAdView.setBitmap(holder, bitmap);
            // The bitmap is read back from the holder rather than taken from the argument, so the
            // view shows whatever the holder keeps.
            this.imageView.setImageBitmap(SplashAdView.getBitmap(holder));
        }
    }

    @Override
    public void onLoadError(String url, String error) {
    }
}
