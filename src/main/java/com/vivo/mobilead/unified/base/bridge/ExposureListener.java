/*
 * A single callback that is invoked when an ad is exposed.
 */
package com.vivo.mobilead.unified.base.bridge;

public interface ExposureListener {
    void onExposure();
}
