/*
 * Callback interface that reports one integer result to its implementer.
 */
package com.vivo.sdkplugin.pay;

public interface ResultListener {
    void onResult(int result);
}
