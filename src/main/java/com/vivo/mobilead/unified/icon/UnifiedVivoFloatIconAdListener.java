/*
 * Receives a VivoAdError when a float icon ad fails.
 */
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoFloatIconAdListener {
    void onAdFailed(VivoAdError error);
}
