// Stand-in for the ad plugin's UnifiedVivoRewardVideoAdPlugin (not rebuilt): see NoAdPlugin.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.NoAdPlugin;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAdPlugin extends NoAdPlugin {

    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener listener) {
    }

    public void showAd(Activity activity) {
    }

    /**
     * Fails at once with no fill, unlike the SDK's reward video, which requests one from its
     * service.
     */
    @Override
    public void loadAd() {
        listener.onAdFailed(noFill());
    }
}
