/*
 * Single-method callback with no arguments or result, for close events.
 */
package com.sdk.ads.nativead.view;

public interface CloseListener {
    void onClose();
}
