/*
 * Callback for a splash ad that is handed the VivoAdError when it fails.
 */
package com.vivo.mobilead.unified.splash;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdFailed(VivoAdError error);
}
