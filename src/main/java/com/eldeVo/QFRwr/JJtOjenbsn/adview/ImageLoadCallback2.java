package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.adwidget.AdContainer;

import app.util3.LogUtils;

import imagecache.ImageCache;

public class ImageLoadCallback2 implements ImageCache.ImageCallback {

    public final CoverAdView owner;
    public final AdContainer container;
    public final ImageView imageView;

    public ImageLoadCallback2(CoverAdView owner, AdContainer container ,ImageView coverImageView) {
        this.owner = owner;
        this.container = container;
        this.imageView = coverImageView;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap decodedBitmap) {
        if (CoverAdView.getAdData(owner) == null) {
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[] {},225), StringDecoder.decode(new byte[] {},246));
            return;
        }
        if (decodedBitmap == null) {
            LogUtils.logDebugMessage(CoverAdView.getTag(), SecretDecoder.decryptBase64(new byte[] {},83));
            this.container.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[] {},195)));
            return;
        }
        LogUtils.logDebugMessage(CoverAdView.getTag(), SecretDecoder.decryptBase64(new byte[] {},69));
        CoverAdView.setCoverBitmap(owner, decodedBitmap);
        this.imageView.setImageBitmap(CoverAdView.getCoverBitmap(owner));
    }

    @Override
    public void onLoadError(String url, String simpleErrDesc) {
        if (CoverAdView.getAdInfo(owner) == null) {
            LogUtils.logDebug(StringDecoder.decode(new byte[] {},160), SecretDecoder.decryptBase64(new byte[] {},227));
            return;
        }
        LogUtils.logDebugMessage(CoverAdView.getTag(), SecretDecoder.decryptBase64(new byte[] {},105) + simpleErrDesc);
        this.container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {},8)));
    }
}
