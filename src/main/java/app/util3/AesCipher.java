/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding, using the key string's UTF-8 bytes
 * as the key, and returns the result as UTF-8 text.
 */
package app.util3;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static String decryptBase64(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key must be 16, 24 or 32 UTF-8 bytes, or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
