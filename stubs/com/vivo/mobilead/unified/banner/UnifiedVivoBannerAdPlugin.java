// Stand-in for the ad plugin's UnifiedVivoBannerAdPlugin (not rebuilt): see NoAdPlugin.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.NoAdPlugin;

public class UnifiedVivoBannerAdPlugin extends NoAdPlugin {

    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAdPlugin(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails at once with no fill, unlike the SDK's banner, which requests an ad from its service.
     */
    @Override
    public void loadAd() {
        listener.onAdFailed(noFill());
    }
}
