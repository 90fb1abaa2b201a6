/*
 * Applies an ImageCache result to a SplashAdView3 card. A loaded bitmap fills the ImageView, and a
 * missing bitmap or a load error colours the FrameLayout with a decoded fallback. Both callbacks
 * only log when the card has no ad listener, so in that state neither view is touched.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import imagecache.ImageCache;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util3.LogUtils;

public class CardImageLoadCallback implements ImageCache.ImageCallback {
    public final SplashAdView3 cardHolder;
    public final FrameLayout frame;
    public final ImageView imageView;

    public CardImageLoadCallback(SplashAdView3 cardHolder, FrameLayout frame, ImageView imageView) {
        this.cardHolder = cardHolder;
        this.frame = frame;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(String requestId, Bitmap bitmap) {
        // With no listener set, the result is logged and dropped.
        if (SplashAdView3.getAdListener(cardHolder) == null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[0], 32), StringDecoder.decode(new byte[0], 40));
        } else if (bitmap == null) {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[0], 105), StringDecoder.decode(new byte[0], 123));
            // A null bitmap gets the same fallback colouring as onLoadError. parseColor throws if
            // the decoded string is not a valid colour.
            frame.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[0], 203)));
        } else {
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[0], 250), SecretDecoder.decryptBase64(new byte[0], 88));
            // The bitmap is stored on the card before display, and the image view is then set from
            // the card's stored bitmap.
            SplashAdView3.setBackgroundBitmap(cardHolder, bitmap);
            imageView.setImageBitmap(SplashAdView3.getBackgroundBitmap(cardHolder));
        }
    }

    @Override
    public void onLoadError(String requestId, String errorMessage) {
        if (SplashAdView3.getAdListenerRef(cardHolder) == null) {
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[0], 54), StringDecoder.decode(new byte[0], 111));
        } else {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[0], 50), StringDecoder.decode(new byte[0], 55) + errorMessage);
            // The error is logged with its message appended before the frame falls back to a plain
            // colour.
            frame.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[0], 3)));
        }
    }
}
