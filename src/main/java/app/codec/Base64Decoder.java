/*
 * A thin wrapper over Android's Base64.decode that uses the caller's flags.
 */
package app.codec;

import android.util.Base64;

public final class Base64Decoder {
    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
