/*
 * An immutable pair of code and message; toString renders it as, for example, "40212: no ad".
 */
package com.vivo.mobilead.unified.base;

public class VivoAdError {

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
