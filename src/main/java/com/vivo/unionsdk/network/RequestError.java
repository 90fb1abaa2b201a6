/*
 * Carries a failure category to DataLoadCallback; the constructor sets a message only for code 0,
 * leaving it null otherwise.
 */
package com.vivo.unionsdk.network;

import app.crypto.StringDecoder;

public class RequestError {
    private int errorCode = -1;
    private String errorMessage;

    public RequestError(int errorCode) {
        if (errorCode == 0) {
            this.errorMessage = StringDecoder.decode(new byte[]{}, 75);
        }
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
