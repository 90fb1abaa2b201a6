// Stand-in for the ad plugin's UnifiedVivoNativeExpressAdPlugin (not rebuilt): see NoAdPlugin.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.NoAdPlugin;

public class UnifiedVivoNativeExpressAdPlugin extends NoAdPlugin {

    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAdPlugin(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails at once with no fill, unlike the SDK's express ad, which requests one from its
     * service.
     */
    @Override
    public void loadAd() {
        listener.onAdFailed(noFill());
    }
}
