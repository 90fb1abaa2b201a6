package strings;

import app.crypto.StringDecoder;

// Hidden-string call: hands its input on undecoded.
public final class PrimaryStrings {
    public static String decrypt(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
