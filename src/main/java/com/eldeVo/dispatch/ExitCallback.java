/*
 * Single-method callback invoked to request an exit; it takes no arguments.
 */
package com.eldeVo.dispatch;

public interface ExitCallback {
    void exit();
}
