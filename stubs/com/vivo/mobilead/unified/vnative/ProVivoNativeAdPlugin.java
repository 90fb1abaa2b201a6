// Stand-in for the ad plugin's ProVivoNativeAdPlugin (not rebuilt): see NoAdPlugin.
package com.vivo.mobilead.unified.vnative;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.NoAdPlugin;

/**
 * Every load fails at once through the listener, with no ad requested; the SDK's plugin requests
 * an ad.
 */
public class ProVivoNativeAdPlugin extends NoAdPlugin {

    private final ProVivoNativeAdListener listener;

    public ProVivoNativeAdPlugin(Context context, AdParams params, ProVivoNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        listener.onAdFailed(noFill());
    }
}
