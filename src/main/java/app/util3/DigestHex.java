/*
 * Formats bytes as text two ways, both going through MessageDigest. byteToHex splits a byte into
 * two 4-bit halves and looks each up in the 16-entry hexDigits table; bytesToHex concatenates that
 * per byte, and digestHex applies it to a digest. digestBytesHex formats its digest with
 * Integer.toHexString instead and returns "" on failure.
 */
package app.util3;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import java.security.MessageDigest;

public final class DigestHex {

    /**
     * Indexed by a value 0–15 from byteToHex, so it must keep exactly 16 entries; each entry is
     * produced by a StringDecoder or SecretDecoder call.
     */
    public static final String[] hexDigits = new String[]{StringDecoder.decode(new byte[]{7}, 55),
            SecretDecoder.decryptBase64(new byte[]{}, 188),
            StringDecoder.decode(new byte[]{87}, 101),
            SecretDecoder.decryptBase64(new byte[]{}, 214),
            SecretDecoder.decryptBase64(new byte[]{}, 178),
            SecretDecoder.decryptBase64(new byte[]{}, 32),
            SecretDecoder.decryptBase64(new byte[]{}, 27),
            SecretDecoder.decryptBase64(new byte[]{}, 226),
            SecretDecoder.decryptBase64(new byte[]{}, 144),
            StringDecoder.decode(new byte[]{29}, 36),
            SecretDecoder.decryptBase64(new byte[]{}, 49),
            StringDecoder.decode(new byte[]{-79}, 211),
            StringDecoder.decode(new byte[]{-77}, 208),
            SecretDecoder.decryptBase64(new byte[]{}, 113),
            SecretDecoder.decryptBase64(new byte[]{}, 185),
            StringDecoder.decode(new byte[]{99}, 5)};

    public static String byteToHex(byte value) {
        // The byte is widened to an unsigned 0–255 value before splitting, e.g. -1 becomes 255,
        // giving high 15 and low 15.
        int unsigned = value;
        if (unsigned < 0) {
            unsigned += 256;
        }

        int high = unsigned / 16;
        int low = unsigned % 16;
        return hexDigits[high] + hexDigits[low];
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < bytes.length; ++i) {
            buffer.append(byteToHex(bytes[i]));
        }

        return buffer.toString();
    }

    public static String digestHex(String input) {
        String result = null;

        try {
            result = new String(input);
            // The digest runs over the platform-default-charset bytes of the copy, with the
            // algorithm name taken from SecretDecoder.
            result = bytesToHex(MessageDigest.getInstance(SecretDecoder.decryptBase64(new byte[]{}, 159)).digest(result.getBytes()));
        } catch (Exception e) {
            // on failure the copied input (or null) is returned
        }

        return result;
    }

    public static String digestBytesHex(String input) {
        try {
            byte[] algorithm = new byte[5];

            algorithm[0] = 106;

            algorithm[1] = 99;

            algorithm[2] = 110;

            algorithm[3] = 56;

            algorithm[4] = 10;

            // The algorithm name comes from decoding these five bytes with SecretDecoder; any
            // exception, including an unknown name or a null input, ends in "".
            byte[] digest = MessageDigest.getInstance(SecretDecoder.decryptBase64(algorithm, 192)).digest(input.getBytes());
            StringBuilder builder = new StringBuilder();

            for (byte b : digest) {
                // OR-ing with -256 (0xFFFFFF00) forces eight hex digits, so the last two keep a
                // leading zero, e.g. 0x0A gives "ffffff0a" and then "0a".
                builder.append(Integer.toHexString(b & 255 | -256).substring(6));
            }

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
