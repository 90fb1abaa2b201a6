/*
 * Callback for the pro splash ad that is notified of a failure with its error.
 */
package com.vivo.mobilead.unified.splash.pro;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface ProVivoSplashAdListener {
    void onAdFailed(VivoAdError error);
}
