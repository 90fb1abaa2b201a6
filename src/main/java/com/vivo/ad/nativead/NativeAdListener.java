package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

/**
 * Callback that receives an AdError when no ad is returned.
 */
public interface NativeAdListener {
    void onNoAD(AdError error);
}
