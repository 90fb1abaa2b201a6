package com.vivo.mobilead.net;

public class AdException extends Exception {

    public AdException(int code, String message) {
        super(code + ": " + message);
    }
}
