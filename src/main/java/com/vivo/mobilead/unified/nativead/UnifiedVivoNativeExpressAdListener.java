/*
 * Callback for a native express ad that is told of a failure and its error.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdFailed(VivoAdError error);
}
