/*
 * A configuration holder whose close-button flag defaults to false.
 */
package com.vivo.mobilead.model;

public class SdkConfig {
    private boolean closeButtonEnabled;

    public boolean isCloseButtonEnabled() {
        return closeButtonEnabled;
    }
}
