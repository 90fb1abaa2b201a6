/*
 * Page events passed to native code: a click with its type, a close, and load finished.
 */
package com.vivo.mobilead.unified.base.bridge;

import com.vivo.mobilead.model.AdClickInfo;

public interface WebBridgeCallback {
    void onClick(int type, AdClickInfo clickInfo);

    void onClose();

    void onLoadFinish();
}
