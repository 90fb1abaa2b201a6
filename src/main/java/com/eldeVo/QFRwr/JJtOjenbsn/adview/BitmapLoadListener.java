/*
 * Receives the result of the background image load started in AdCardView.setupBackground and holds
 * the owning view, its container and the blank image view to fill. If the owner's adParam is null,
 * both callbacks only log and return without touching any view. A load error or a null bitmap
 * turns the container into a flat color. A loaded bitmap is stored as the owner's bigBitmap and
 * shown in the image view.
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

public class BitmapLoadListener implements ImageCache.ImageCallback {

    public final AdCardView owner;
    public final AdContainer container;
    public final ImageView imageView;

    public BitmapLoadListener(AdCardView owner, AdContainer container, ImageView imageView) {
        this.owner = owner;
        this.container = container;
        this.imageView = imageView;
    }

    @Override
    public void onLoadError(String url, String error) {
        if (AdCardView.getAdStyle(this.owner) == null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[] { }, 21), StringDecoder.decode(new byte[] { }, 22));
            return;
        }

        LogUtils.logDebugMessage(StringDecoder.decode(new byte[] { }, 195), SecretDecoder.decryptBase64(new byte[] { }, 135) + error);
        container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] { }, 240)));
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap loadedBitmap) {
        if (AdCardView.getAdStyleOptions(owner) == null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[] { }, 179), StringDecoder.decode(new byte[] { }, 157));
            return;
        }

        if (loadedBitmap == null) {
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[] { }, 151), SecretDecoder.decryptBase64(new byte[] { }, 139));
            container.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] { }, 244)));
        } else {
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[] { }, 234), SecretDecoder.decryptBase64(new byte[] { }, 229));

            // The loaded bitmap itself is stored, not a copy, so the owner's onAdFailed will
            // recycle this bitmap.
            AdCardView.setBigBitmap(owner, loadedBitmap);
            imageView.setImageBitmap(loadedBitmap);
        }
    }
}
