/*
 * Callback interface that receives one ReceiverMessage per onMessage call.
 */
package com.vivo.mobilead.util.broadcast;

public interface MessageCallback {
    void onMessage(ReceiverMessage message);
}
