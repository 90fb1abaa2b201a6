/*
 * An empty marker interface with no methods to implement.
 */
package com.eldeVo.dispatch;

public interface TipDialogOwner {
}
