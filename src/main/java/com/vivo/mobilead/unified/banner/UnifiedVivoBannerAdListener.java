/*
 * A banner listener that is told when an ad fails, along with the error.
 */
package com.vivo.mobilead.unified.banner;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
    void onAdFailed(VivoAdError error);
}
