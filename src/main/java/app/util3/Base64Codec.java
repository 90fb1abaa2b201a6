/*
 * Converts between byte arrays and standard Base64 text. The alphabet is A–Z, a–z, 0–9, '+', '/',
 * with '=' as padding. The static initializer fills decodeTable (char code to 6-bit value) and
 * encodeTable (6-bit value to char) before any method can run. encode packs every 3 bytes into 4
 * characters and pads a final partial group. decode first compacts whitespace out of a char copy
 * through stripWhitespace, checks each character with isBase64Char and isPadChar, and returns null
 * for the malformed cases it detects rather than throwing.
 */
package app.util3;

public final class Base64Codec {
    /**
     * Indexed by char code 0–127; holds the 6-bit value 0–63 for alphabet characters and -1 for
     * everything else, so any caller must rule out codes of 128 and above before indexing, as
     * isBase64Char does.
     */
    public static final byte[] decodeTable;
    /**
     * Inverse of decodeTable: index is a 6-bit value 0–63, entry is its alphabet character.
     */
    public static final char[] encodeTable;

    static {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        int i = 0;
        // Every slot starts at -1, so any code not assigned below, including '=', reads as outside
        // the alphabet.
        for (int j = 0; j < 128; ++j) {
            Base64Codec.decodeTable[j] = -1;
        }
        // Uppercase letters take values 0–25, e.g. 'C' (67) gets 67 - 65 = 2.
        for (int j = 90; j >= 65; --j) {
            Base64Codec.decodeTable[j] = (byte)(j - 65);
        }
        int k = 122;
        // Lowercase letters take 26–51, e.g. 'a' (97) gets 0 + 26 = 26.
        while (k >= 97) {
            Base64Codec.decodeTable[k] = (byte)(k - 97 + 26);
            --k;
        }
        k = 57;
        // Digits take 52–61, e.g. '0' (48) gets 52.
        while (k >= 48) {
            Base64Codec.decodeTable[k] = (byte)(k - 48 + 52);
            --k;
        }
        // '+' (43) and '/' (47) fill the last two values, 62 and 63.
        Base64Codec.decodeTable[43] = 62;
        Base64Codec.decodeTable[47] = 63;
        // Same layout as decodeTable in reverse: 0–25 uppercase, 26–51 lowercase, 52–61 digits (n
        // restarts at zero), then '+' and '/'.
        for (k = 0; k <= 25; ++k) {
            Base64Codec.encodeTable[k] = (char)(65 + k);
        }
        k = 26;
        int n = 0;
        while (k <= 51) {
            Base64Codec.encodeTable[k] = (char)(97 + n);
            ++k;
            ++n;
        }
        k = 52;
        n = i;
        while (k <= 61) {
            Base64Codec.encodeTable[k] = (char)(48 + n);
            ++k;
            ++n;
        }
        Base64Codec.encodeTable[62] = '+';
        Base64Codec.encodeTable[63] = '/';
    }

    // compacts the array in place, dropping whitespace; returns the remaining length
    public static int stripWhitespace(final char[] array) {
        // Slots past the returned count keep their old characters, e.g. ['a',' ','b'] becomes
        // ['a','b','b'] and 2 is returned; callers read only the first count entries.
        if (array == null) {
            return 0;
        }
        int count = 0;
        for (int length = array.length, i = 0; i < length; ++i) {
            if (!isWhitespace(array[i])) {
                array[count] = array[i];
                ++count;
            }
        }
        return count;
    }

    public static String encode(final byte[] array) {
        if (array == null) {
            return null;
        }
        // Output is 4 characters per started 24-bit group; remainder can only be 0, 8 or 16, e.g.
        // 4 bytes give 32 bits, groups 1, remainder 8, so 8 characters.
        final int bitCount = array.length * 8;
        if (bitCount == 0) {
            return "";
        }
        final int remainder = bitCount % 24;
        final int groups = bitCount / 24;
        final char[] output = new char[4 * ((remainder != 0) ? (groups + 1) : groups)];
        int in = 0;
        int out = 0;
        // Example: bytes 77, 97, 110 give values 19, 22, 5, 46, that is "TWFu".
        for (int group = 0; group < groups; ++group) {
            final byte first = array[in++];
            final byte second = array[in++];
            final byte third = array[in++];
            final byte secondLow = (byte)(second & 0xF);
            final byte firstLow = (byte)(first & 0x3);
            // A negative byte shifted right is sign-extended, so the XOR clears the copied sign
            // bits and yields the unsigned shift, e.g. -1 >> 2 is 0xFFFFFFFF, XOR 0xC0 leaves 0x3F
            // = 63 after the byte cast.
            final byte firstHigh = (byte)(((first & 0xFFFFFF80) == 0x0) ? (first >> 2) : (first >> 2 ^ 0xC0));
            final byte secondHigh = (byte)(((second & 0xFFFFFF80) == 0x0) ? (second >> 4) : (second >> 4 ^ 0xF0));
            final byte thirdHigh = (byte)(((third & 0xFFFFFF80) == 0x0) ? (third >> 6) : (third >> 6 ^ 0xFC));
            output[out++] = Base64Codec.encodeTable[firstHigh];
            // Each character joins the leftover low bits of one byte with the high bits of the
            // next: 2+4 bits here, 4+2 bits in the third character.
            output[out++] = Base64Codec.encodeTable[secondHigh | firstLow << 4];
            output[out++] = Base64Codec.encodeTable[thirdHigh | secondLow << 2];
            output[out++] = Base64Codec.encodeTable[third & 0x3F];
        }
        // One leftover byte becomes two characters, the second carrying only its low 2 bits
        // shifted up, followed by two '=' (code 61).
        if (remainder == 8) {
            final byte first = array[in];
            final byte firstLow = (byte)(first & 0x3);
            final byte firstHigh = (byte)(((first & 0xFFFFFF80) == 0x0) ? (first >> 2) : (first >> 2 ^ 0xC0));
            output[out++] = Base64Codec.encodeTable[firstHigh];
            output[out++] = Base64Codec.encodeTable[firstLow << 4];
            output[out++] = 61;
            output[out] = 61;
        }
        else if (remainder == 16) {
            // Two leftover bytes become three characters and a single '='.
            final byte first = array[in++];
            final byte second = array[in];
            final byte secondLow = (byte)(second & 0xF);
            final byte firstLow = (byte)(first & 0x3);
            final byte firstHigh = (byte)(((first & 0xFFFFFF80) == 0x0) ? (first >> 2) : (first >> 2 ^ 0xC0));
            final byte secondHigh = (byte)(((second & 0xFFFFFF80) == 0x0) ? (second >> 4) : (second >> 4 ^ 0xF0));
            output[out++] = Base64Codec.encodeTable[firstHigh];
            output[out++] = Base64Codec.encodeTable[secondHigh | firstLow << 4];
            output[out++] = Base64Codec.encodeTable[secondLow << 2];
            output[out] = 61;
        }
        return new String(output);
    }

    public static byte[] decode(final String s) {
        byte[] array;
        if (s == null) {
            array = null;
        }
        else {
            final char[] charArray = s.toCharArray();
            // Whitespace is removed from the char copy, so s itself is untouched; the remaining
            // length must be a multiple of 4 or null is returned.
            final int length = stripWhitespace(charArray);
            if (length % 4 != 0) {
                array = null;
            }
            else {
                final int quadCount = length / 4;
                // Empty or whitespace-only input decodes to an empty array, not null.
                if (quadCount == 0) {
                    array = new byte[0];
                }
                else {
                    // Sized for full quads; a padded last quad is copied into a shorter array
                    // below.
                    final byte[] decoded = new byte[quadCount * 3];
                    int in = 0;
                    int out = 0;
                    int quad = 0;
                    // All quads except the last are decoded here; the last one is handled
                    // separately because it alone may carry padding.
                    for (; quad < quadCount - 1; ++quad) {
                        final char c1 = charArray[in++];
                        if (!isBase64Char(c1)) {
                            array = null;
                            return array;
                        }
                        final char c2 = charArray[in++];
                        if (!isBase64Char(c2)) {
                            array = null;
                            return array;
                        }
                        final char c3 = charArray[in++];
                        if (!isBase64Char(c3)) {
                            array = null;
                            return array;
                        }
                        final char c4 = charArray[in++];
                        if (!isBase64Char(c4)) {
                            array = null;
                            return array;
                        }
                        final byte b1 = Base64Codec.decodeTable[c1];
                        final byte b2 = Base64Codec.decodeTable[c2];
                        final byte b3 = Base64Codec.decodeTable[c3];
                        final byte b4 = Base64Codec.decodeTable[c4];
                        // Rebuilds three bytes from four 6-bit values, e.g. 19, 22, 5, 46 give
                        // 76|1 = 77, 96|1 = 97, 46|64 = 110.
                        decoded[out++] = (byte)(b1 << 2 | b2 >> 4);
                        decoded[out++] = (byte)((b2 & 0xF) << 4 | (b3 >> 2 & 0xF));
                        decoded[out++] = (byte)(b4 | b3 << 6);
                    }
                    final char c1 = charArray[in++];
                    if (!isBase64Char(c1)) {
                        array = null;
                    }
                    else {
                        final char c2 = charArray[in++];
                        if (!isBase64Char(c2)) {
                            array = null;
                        }
                        else {
                            final byte b1 = Base64Codec.decodeTable[c1];
                            final byte b2 = Base64Codec.decodeTable[c2];
                            final char c3 = charArray[in];
                            final char c4 = charArray[in + 1];
                            // A last quad of four alphabet characters needs no trimming, so the
                            // full buffer is the result.
                            if (isBase64Char(c3) && isBase64Char(c4)) {
                                final byte b3 = Base64Codec.decodeTable[c3];
                                final byte b4 = Base64Codec.decodeTable[c4];
                                decoded[out] = (byte)(b1 << 2 | b2 >> 4);
                                decoded[out + 1] = (byte)((b2 & 0xF) << 4 | (b3 >> 2 & 0xF));
                                decoded[out + 2] = (byte)(b4 | b3 << 6);
                                array = decoded;
                            }
                            else if (isPadChar(c3) && isPadChar(c4)) {
                                // one byte in the last quad
                                if ((b2 & 0xF) != 0x0) {
                                    // The low 4 bits of the second value belong to no byte when
                                    // two pads follow, so anything but zero there is rejected,
                                    // e.g. "TR==" fails while "TQ==" passes.
                                    array = null;
                                    return array;
                                }
                                // Here quad equals quadCount - 1 and out equals quad * 3, so the
                                // earlier bytes are copied and index out takes the one final byte;
                                // "TQ==" gives 19 << 2 | 16 >> 4 = 77.
                                final byte[] shortened = new byte[quad * 3 + 1];
                                System.arraycopy(decoded, 0, shortened, 0, quad * 3);
                                shortened[out] = (byte)(b1 << 2 | b2 >> 4);
                                array = shortened;
                            }
                            else if (!isPadChar(c3) && isPadChar(c4)) {
                                // two bytes in the last quad
                                final byte b3 = Base64Codec.decodeTable[c3];
                                // With one pad the low 2 bits of the third value carry no byte and
                                // must be zero.
                                if ((b3 & 0x3) != 0x0) {
                                    array = null;
                                    return array;
                                }
                                // Keeps all earlier bytes plus two from this quad.
                                final byte[] shortened = new byte[quad * 3 + 2];
                                System.arraycopy(decoded, 0, shortened, 0, quad * 3);
                                shortened[out] = (byte)(b1 << 2 | b2 >> 4);
                                shortened[out + 1] = (byte)((b3 >> 2 & 0xF) | (b2 & 0xF) << 4);
                                array = shortened;
                            }
                            else {
                                // Any other mix, such as '=' followed by a letter, is rejected.
                                array = null;
                            }
                        }
                    }
                }
            }
        }
        return array;
    }

    public static boolean isBase64Char(final char c) {
        boolean b;
        // Codes of 128 and above are turned away before indexing the 128-entry table; '=' is
        // marked -1 there, so it is not counted as a Base64 character.
        if (c >= '\u0080') {
            b = false;
        }
        else {
            b = (Base64Codec.decodeTable[c] != -1);
        }
        return b;
    }

    public static boolean isWhitespace(final char c) {
        boolean b;
        // Only space, CR, LF and tab count; other control characters survive stripping and then
        // fail isBase64Char.
        if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
            b = false;
        }
        else {
            b = true;
        }
        return b;
    }

    public static boolean isPadChar(final char c) {
        return c == '=';
    }
}
