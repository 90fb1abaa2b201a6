/*
 * Callback for a page's outcome, given as a code with a message.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

public interface PageCallback {
    void onResult(int code, String msg);
}
