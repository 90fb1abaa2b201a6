/*
 * Receives a VivoAdError when an interstitial ad fails.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdFailed(VivoAdError error);
}
