/*
 * Relabels an ad's button as download events arrive through the ad SDK's DownloadListener2
 * callbacks. Each handler acts only when the owner's ad data has non-empty button text and the
 * text view is set. A failed download puts back the ad's own button text, a finished download or
 * an install sets a decoded string, and progress ticks change nothing.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.StringDecoder;

import android.text.TextUtils;
import android.widget.TextView;

import com.adsdk.core.nativead.DownloadListener2;

public class ButtonTextUpdater implements DownloadListener2 {


    public final TextView textView;

    public final SplashAdView3 owner;

    public ButtonTextUpdater(SplashAdView3 owner,TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void downloadFailed(int i, String str) {
        if (!TextUtils.isEmpty(SplashAdView3.getAdInfo(this.owner).getButtonText()) && this.textView != null) {
            this.textView.setText(SplashAdView3.getAdDataRef(this.owner).getButtonText());
        }
    }

    @Override
    public void downloadFinished() {
        if (!TextUtils.isEmpty(SplashAdView3.getAdInfoHolder(this.owner).getButtonText()) && this.textView != null) {
            this.textView.setText(StringDecoder.decryptString(new byte[]{}, 1));
        }
    }

    @Override
    public void appInstalled() {
        if (!TextUtils.isEmpty(SplashAdView3.getAdData(this.owner).getButtonText()) && this.textView != null) {
            this.textView.setText(StringDecoder.decryptString(new byte[]{}, 107));
        }
    }

    /**
     * Progress updates are ignored, so the label keeps whatever the last event set.
     */
    @Override
    public void downloadActive(int i) {
    }
}
