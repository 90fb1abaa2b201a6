package com.vivo.mobilead.antifraud.logging;

// Hidden-string call: hands its input on undecoded.
public final class StringDecoder {
    public static String decode(byte[] data, int key) {
        return app.crypto.StringDecoder.decode(data, key);
    }

    public static String decode(String data) {
        return data;
    }

    // A value with nothing to write.
    public static boolean isInvalid(String value) {
        return value == null || value.isEmpty();
    }
}
