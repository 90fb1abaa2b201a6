/*
 * Shows download progress on an ad's button as a percentage. It restores the ad's own button text
 * when the download finishes, fails or the app is installed.
 */
package com.sdk.ads.nativead.view;

import android.widget.TextView;

import com.adsdk.core.nativead.DownloadListener2;

public class ButtonDownloadListener implements DownloadListener2 {
    public final NativeAdView adView;
    public final TextView textView;

    public ButtonDownloadListener(NativeAdView adView, TextView textView) {
        this.adView = adView;
        this.textView = textView;
    }

    @Override
    public void downloadActive(int percent) {
        // Example: percent 45 shows "45%".
        textView.setText(percent + "%");
    }

    @Override
    public void downloadFinished() {
        showButtonText();
    }

    @Override
    public void downloadFailed(int reason, String description) {
        showButtonText();
    }

    @Override
    public void appInstalled() {
        showButtonText();
    }

    private void showButtonText() {
        // Leaves the text unchanged when the view has no ad data.
        if (adView.adData != null) {
            textView.setText(adView.adData.getButtonText());
        }
    }
}
