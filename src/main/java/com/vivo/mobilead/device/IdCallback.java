/*
 * Receives the outcome of one device id lookup: either the id or the failure.
 */
package com.vivo.mobilead.device;

public interface IdCallback {
    void onSuccess(String oaid);

    void onError(Exception e);
}
