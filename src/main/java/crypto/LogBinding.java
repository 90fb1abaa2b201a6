/*
 * Five static entry points under different names, each passing its byte array and int key
 * unchanged to StringDecoder.decode and returning that result, so callers of any of these names
 * get the same behaviour.
 */
package crypto;

import app.crypto.StringDecoder;

// Hidden-string call: hands its input on undecoded.
public final class LogBinding {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }

    public static String decrypt(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }

    public static String decryptBase64(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }

    public static String decryptString(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }

    public static String resolve(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
