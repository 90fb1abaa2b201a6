/*
 * Every entry point funnels into decode, which builds a string from the bytes and ignores the key
 * argument.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;

// Hidden-string calls: each hands its input on undecoded, as UTF-8 text.
public final class StringDecoder {
    public static String decode(byte[] data, int key) {
        // Invalid UTF-8 sequences become replacement characters rather than errors.
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decodeString(byte[] data, int key) {
        return decode(data, key);
    }

    public static String decrypt(byte[] data, int key) {
        return decode(data, key);
    }

    public static String decryptString(byte[] data, int key) {
        return decode(data, key);
    }

    public static String decryptBase64(byte[] data, int key) {
        return decode(data, key);
    }
}
