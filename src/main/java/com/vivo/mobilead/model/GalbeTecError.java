/*
 * An immutable error with a message and a numeric code. toString joins them, so code 7 with
 * message "x" gives "7: x".
 */
package com.vivo.mobilead.model;

public class GalbeTecError {

    private final String msg;
    private final int code;

    public GalbeTecError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getErrorMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
