/*
 * Receives a VivoAdError when an exit-float ad fails.
 */
package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface ExitFloatAdListener {
    void onAdFailed(VivoAdError error);
}
