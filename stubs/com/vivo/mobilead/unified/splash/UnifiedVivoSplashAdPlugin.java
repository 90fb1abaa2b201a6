// Stand-in for the ad plugin's UnifiedVivoSplashAdPlugin (not rebuilt): see NoAdPlugin.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.NoAdPlugin;

public class UnifiedVivoSplashAdPlugin extends NoAdPlugin {

    public UnifiedVivoSplashAdPlugin(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
    }
}
