/*
 * Both nested classes expose the same static method and pass its byte array and int key unchanged
 * to app.crypto.StringDecoder.decode, returning that result.
 */
package com.galbetec;

// Hidden-string calls: each hands its input on undecoded.
public final class Decoders {
    public static final class SecretDecoder {
        public static String decryptBase64(byte[] data, int key) {
            return app.crypto.StringDecoder.decode(data, key);
        }
    }

    public static final class StringDecoder {
        public static String decryptBase64(byte[] data, int key) {
            return app.crypto.StringDecoder.decode(data, key);
        }
    }
}
