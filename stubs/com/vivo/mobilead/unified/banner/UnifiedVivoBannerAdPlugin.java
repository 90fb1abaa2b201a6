// Stand-in for the ad plugin's UnifiedVivoBannerAdPlugin (not rebuilt): see NoAdPlugin.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.NoAdPlugin;

public class UnifiedVivoBannerAdPlugin extends NoAdPlugin {

    public UnifiedVivoBannerAdPlugin(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
    }
}
