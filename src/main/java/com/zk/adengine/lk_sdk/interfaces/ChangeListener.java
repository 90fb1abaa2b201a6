/*
 * Callback interface with one method receiving an event string.
 */
package com.zk.adengine.lk_sdk.interfaces;

public interface ChangeListener {
    void notifyEvent(String event);
}
