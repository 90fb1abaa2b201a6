/*
 * Applies the result of an ImageCache load to a SplashAdView6 banner. Both callbacks first check
 * that the banner still has its ad state. If it does not, they only log and change no view. A
 * loaded bitmap is stored on the banner and then read back into the ImageView. A null bitmap or a
 * load error instead paints the AdContainer with a decoded fallback colour.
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

public class BannerImageLoadCallback implements ImageCache.ImageCallback {
    public final SplashAdView6 bannerHolder;
    public final AdContainer container;
    public final ImageView imageView;

    public BannerImageLoadCallback(SplashAdView6 bannerHolder, AdContainer container, ImageView imageView) {
        this.bannerHolder = bannerHolder;
        this.container = container;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(String requestId, Bitmap bitmap) {
        // The ad info is checked first, so a load that finishes after the banner has no ad leaves
        // every view unchanged.
        if (SplashAdView6.getAdInfo(bannerHolder) == null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[0], 192), StringDecoder.decode(new byte[0], 160));
        } else if (bitmap == null) {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[0], 92), StringDecoder.decode(new byte[0], 186));
            // A null bitmap is treated like a failed load. Color.parseColor throws
            // IllegalArgumentException if the decoded text is not a valid colour string.
            container.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[0], 248)));
        } else {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[0], 221), StringDecoder.decode(new byte[0], 25));
            // The bitmap goes through the banner's setter and is read back with its getter, so the
            // image view shows the bitmap the banner keeps.
            SplashAdView6.setBigBitmap(bannerHolder, bitmap);
            imageView.setImageBitmap(SplashAdView6.getBigBitmap(bannerHolder));
        }
    }

    @Override
    public void onLoadError(String requestId, String errorMessage) {
        if (SplashAdView6.getAdInfoRef(bannerHolder) == null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[0], 66), SecretDecoder.decryptBase64(new byte[0], 106));
        } else {
            // The SDK's error message is appended to a decoded prefix to form the logged text.
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[0], 127), SecretDecoder.decryptBase64(new byte[0], 199) + errorMessage);
            container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[0], 190)));
        }
    }
}
