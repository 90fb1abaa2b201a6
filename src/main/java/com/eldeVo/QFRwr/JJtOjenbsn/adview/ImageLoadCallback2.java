/*
 * Image-cache callback that shows a MediaNativeAdView's cover image or falls back to a plain
 * background. On success the bitmap is stored on the owner through a static accessor and then
 * shown in the given ImageView. On a null bitmap or a load error it logs and sets a background
 * colour on the container instead. Both paths first return early, touching nothing, when the owner
 * lacks its ad data: success checks getAdData and error checks getAdInfo.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.widget.AdContainer;

import app.util3.LogUtils;

import imagecache.ImageCache;

public class ImageLoadCallback2 implements ImageCache.ImageCallback {

    public final MediaNativeAdView owner;
    public final AdContainer container;
    public final ImageView imageView;

    public ImageLoadCallback2(MediaNativeAdView owner, AdContainer container ,ImageView coverImageView) {
        this.owner = owner;
        this.container = container;
        this.imageView = coverImageView;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap decodedBitmap) {
        // With no ad data on the owner, the result is only logged and no view is changed.
        if (MediaNativeAdView.getAdData(owner) == null) {
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[] {},225), StringDecoder.decode(new byte[] {},246));
            return;
        }
        // A null bitmap is handled like a failed load: the container gets a background colour
        // instead of an image.
        if (decodedBitmap == null) {
            LogUtils.logDebugMessage(MediaNativeAdView.getLogTag(), SecretDecoder.decryptBase64(new byte[] {},83));
            this.container.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {},195)));
            return;
        }
        LogUtils.logDebugMessage(MediaNativeAdView.getLogTag(), SecretDecoder.decryptBase64(new byte[] {},69));
        // The bitmap is stored on the owner first and then read back, so the ImageView shows the
        // copy the owner keeps.
        MediaNativeAdView.setCoverBitmap(owner, decodedBitmap);
        this.imageView.setImageBitmap(MediaNativeAdView.getCoverBitmap(owner));
    }

    @Override
    public void onLoadError(String url, String simpleErrDesc) {
        // Error results are dropped, after a log line, when the owner has no ad info.
        if (MediaNativeAdView.getAdInfo(owner) == null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[] {},160), SecretDecoder.decryptBase64(new byte[] {},227));
            return;
        }
        // The library's short error description is appended to the log message.
        LogUtils.logDebugMessage(MediaNativeAdView.getLogTag(), SecretDecoder.decryptBase64(new byte[] {},105) + simpleErrDesc);
        this.container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {},8)));
    }
}
