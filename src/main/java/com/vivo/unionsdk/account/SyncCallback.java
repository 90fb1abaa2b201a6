/*
 * Callback interface with a single completion method that takes no arguments.
 */
package com.vivo.unionsdk.account;

public interface SyncCallback {
    void onComplete();
}
