/*
 * Callback for the pro native ad that receives the failure's VivoAdError.
 */
package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface ProVivoNativeAdListener {
    void onAdFailed(VivoAdError error);
}
