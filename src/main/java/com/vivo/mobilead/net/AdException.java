/*
 * A checked exception carrying a code and a message. Its Throwable message joins the two, so code
 * 402121 with message "u" reads "402121: u".
 */
package com.vivo.mobilead.net;

public class AdException extends Exception {

    private final int code;
    private final String errorMsg;

    public AdException(int code, String errorMsg) {
        super(code + ": " + errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
