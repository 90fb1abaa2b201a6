/*
 * Checked exception that carries an integer error code along with its message; getErrorCode reads
 * the code back.
 */
package com.vivo.secboxsdk;

public class SecBoxCipherException extends Exception {
    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
