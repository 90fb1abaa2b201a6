/*
 * Keeps an ad's call-to-action TextView in step with download events from the native ad SDK. Each
 * handled event first checks that the AdCardView's ad has non-empty button text. If the text view
 * exists, it then sets text formatted by AdCardView.applyButtonFormat. Install and finish events
 * show a fixed decoded label, while a failed download restores the ad's own button text. Progress
 * updates leave the label alone.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;
import android.widget.TextView;

import com.adsdk.core.nativead.DownloadListener2;

public class ButtonTextDownloadListener implements DownloadListener2 {
    public final AdCardView adCardView;
    public final TextView textView;

    public ButtonTextDownloadListener(AdCardView adCardView, TextView textView) {
        this.adCardView = adCardView;
        this.textView = textView;
    }

    @Override // com.adsdk.core.nativead.DownloadListener2
    public void appInstalled() {
        // TextUtils.isEmpty is true for both null and "", so an ad without button text keeps
        // whatever the label already shows.
        if (!TextUtils.isEmpty(AdCardView.getNativeAd(this.adCardView).getButtonText())) {
            TextView textView = this.textView;
            // A null text view makes the event a no-op instead of throwing.
            if (textView != null) {
                textView.setText(AdCardView.applyButtonFormat(this.adCardView, SecretDecoder.decryptBase64(new byte[0], 130)));
            }
        }
    }

    @Override // com.adsdk.core.nativead.DownloadListener2
    public void downloadActive(int progress) {
    }

    @Override // com.adsdk.core.nativead.DownloadListener2
    public void downloadFailed(int errorCode, String errorMessage) {
        if (!TextUtils.isEmpty(AdCardView.getAdData(this.adCardView).getButtonText())) {
            TextView textView = this.textView;
            if (textView != null) {
                // Restores the ad's original button text, so the label stops showing a
                // download-related state after a failure.
                textView.setText(AdCardView.applyButtonFormat(this.adCardView, AdCardView.getBoundAd(this.adCardView).getButtonText()));
            }
        }
    }

    @Override // com.adsdk.core.nativead.DownloadListener2
    public void downloadFinished() {
        if (!TextUtils.isEmpty(AdCardView.getCurrentAd(this.adCardView).getButtonText())) {
            TextView textView = this.textView;
            if (textView != null) {
                textView.setText(AdCardView.applyButtonFormat(this.adCardView, StringDecoder.decode(new byte[0], 85)));
            }
        }
    }
}
