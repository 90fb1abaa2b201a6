/*
 * Listener interface that is handed an integer state.
 */
package com.vivo.unionsdk.account.state;

public interface ActivityListener {
    void setState(int state);
}
