/*
 * Callback for a reward video ad that receives a VivoAdError on failure.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdFailed(VivoAdError error);
}
