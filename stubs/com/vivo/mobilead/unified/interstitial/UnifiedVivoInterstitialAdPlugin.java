// Stand-in for the ad plugin's UnifiedVivoInterstitialAdPlugin (not rebuilt): see NoAdPlugin.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.NoAdPlugin;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAdPlugin extends NoAdPlugin {

    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAdPlugin(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener listener) {
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
    }

    public void showVideoAd(Activity activity) {
    }

    /**
     * Fails at once with no fill, video loads included, unlike the SDK's ad, which requests one
     * from its service.
     */
    @Override
    public void loadAd() {
        listener.onAdFailed(noFill());
    }
}
