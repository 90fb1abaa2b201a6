package O0OO0o0;

import app.crypto.StringDecoder;

// Hidden-string call: hands its input on undecoded.
public final class Oo0O_2 {
    public static String o0ooO0oo(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
