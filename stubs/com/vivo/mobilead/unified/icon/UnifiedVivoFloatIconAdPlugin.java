// Stand-in for the ad plugin's UnifiedVivoFloatIconAdPlugin (not rebuilt): see NoAdPlugin.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.NoAdPlugin;

public class UnifiedVivoFloatIconAdPlugin extends NoAdPlugin {

    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAdPlugin(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
    }

    public void showAd(Activity activity, int x, int y) {
    }

    /**
     * Fails at once with no fill, unlike the SDK's icon ad, which requests one from its service.
     */
    @Override
    public void loadAd() {
        listener.onAdFailed(noFill());
    }
}
