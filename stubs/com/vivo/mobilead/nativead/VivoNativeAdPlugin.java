// Stand-in for the ad plugin's VivoNativeAdPlugin (not rebuilt): see NoAdPlugin.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.unified.base.NoAdPlugin;

public class VivoNativeAdPlugin extends NoAdPlugin {

    public VivoNativeAdPlugin(Activity activity, NativeAdParams params, NativeAdListener listener) {
    }
}
