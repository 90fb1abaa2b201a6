/*
 * Callback that receives a success flag together with an accompanying text value.
 */
package com.eldeVo.dispatch;

public interface BoolStringCallback {
    void onResult(boolean ok, String info);
}
