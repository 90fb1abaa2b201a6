/*
 * A callback with separate success and failure methods, each given a flag and a message.
 */
package com.eldeVo.dispatch;

public interface ResultCallback {

    void onSuccess(boolean result, String message);

    void onFail(boolean result, String message);
}
