package crypto;

import app.crypto.StringDecoder;

// Hidden-string call: hands its input on undecoded.
public final class KeyedDecoder {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
