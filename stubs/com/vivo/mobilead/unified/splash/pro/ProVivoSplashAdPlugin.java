// Stand-in for the ad plugin's ProVivoSplashAdPlugin (not rebuilt): see NoAdPlugin.
package com.vivo.mobilead.unified.splash.pro;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.NoAdPlugin;

public class ProVivoSplashAdPlugin extends NoAdPlugin {

    private final ProVivoSplashAdListener listener;

    public ProVivoSplashAdPlugin(Context context, ProVivoSplashAdListener listener, AdParams params) {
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
