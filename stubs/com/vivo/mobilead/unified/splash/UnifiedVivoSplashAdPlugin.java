// Stand-in for the ad plugin's UnifiedVivoSplashAdPlugin (not rebuilt): see NoAdPlugin.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.NoAdPlugin;

public class UnifiedVivoSplashAdPlugin extends NoAdPlugin {

    private final UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAdPlugin(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.listener = listener;
    }

    /**
     * Fails at once with no fill, unlike the SDK's splash, which requests an ad from its service.
     */
    @Override
    public void loadAd() {
        listener.onAdFailed(noFill());
    }
}
