/*
 * A minimal ad listener that reports a failure with its error object.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface BaseAdListener {
    void onAdFailed(VivoAdError error);
}
