/*
 * Converts text to and from Base64 through its UTF-8 bytes; decoding reverses encoding.
 */
package app.util3;

import java.nio.charset.StandardCharsets;

public final class TextCodec {
    public static String encodeText(String text) {
        return Base64Codec.encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decodeText(String text) {
        return new String(Base64Codec.decode(text), StandardCharsets.UTF_8);
    }
}
