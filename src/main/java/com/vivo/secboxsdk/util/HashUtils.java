/*
 * Computes hex digests of files and byte arrays with MessageDigest, using algorithm names decoded
 * at runtime, and also offers null-or-empty checks and a parser for the class loader's text form.
 * Both hashing methods pass the raw digest to toHex, which writes each byte in hex and upper-cases
 * the result. Failures are logged through SecLog and returned as an empty string instead of an
 * exception. Every member is static, so calls share no state.
 */
package com.vivo.secboxsdk.util;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    // Digests the file in chunks; returns the upper-case hex digest, or "" on failure.
    public static String hashFile(File file) {
        // Directories and missing paths fail isFile and return "" before any stream is opened.
        if (!file.isFile()) {
            return "";
        }
        // Chunk buffer; a 50,000-byte file is read as 20480, 20480 and 9040 bytes, then read
        // returns -1.
        byte[] data = new byte[20480];
        MessageDigest digest = null;
        FileInputStream in = null;
        int read;
        try {
            try {
                // An unavailable algorithm throws here and ends in the Exception handler below,
                // which returns "".
                digest = MessageDigest.getInstance(SecretDecoder.decryptBase64(new byte[0], 223));
                in = new FileInputStream(file);
                while (true) {
                    read = in.read(data);
                    if (read == -1) {
                        break;
                    }
                    // Only the first read bytes are digested, because the last chunk leaves stale
                    // data past that count.
                    digest.update(data, 0, read);
                }
            } catch (Exception e) {
                SecLog.logErrorWithThrowable(StringDecoder.decodeString(new byte[0], 102), new StringBuilder(SecretDecoder.decryptBase64(new byte[0], 189)).append(e.getMessage()).toString(), e);
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        String tag = StringDecoder.decodeString(new byte[0], 180);
                        String message = new StringBuilder(SecretDecoder.decryptBase64(new byte[0], 87)).append(e2.getMessage()).toString();
                        SecLog.logErrorWithThrowable(tag, message, e2);
                    }
                }
                return "";
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    SecLog.logErrorWithThrowable(StringDecoder.decodeString(new byte[0], 197), new StringBuilder(SecretDecoder.decryptBase64(new byte[0], 88)).append(closeError.getMessage()).toString(), closeError);
                }
            }
            throw th;
        }
        try {
            in.close();
        } catch (IOException e) {
            SecLog.logErrorWithThrowable(StringDecoder.decodeString(new byte[0], 211), new StringBuilder(StringDecoder.decodeString(new byte[0], 185)).append(e.getMessage()).toString(), e);
        }
        return toHex(digest.digest());
    }

    /**
     * Hashes the whole array in one update call; a missing algorithm and any other failure, such
     * as a null array, are logged separately and both yield "".
     */
    public static String hashBytes(byte[] bytes) {
        try {
            MessageDigest instance = MessageDigest.getInstance(SecretDecoder.decryptBase64(new byte[0], 105));
            instance.update(bytes);
            return toHex(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            SecLog.logErrorWithThrowable(SecretDecoder.decryptBase64(new byte[0], 44), new StringBuilder(StringDecoder.decodeString(new byte[0], 14)).append(e.getMessage()).toString(), e);
        } catch (Exception e2) {
            SecLog.logErrorWithThrowable(StringDecoder.decodeString(new byte[0], 224), new StringBuilder(SecretDecoder.decryptBase64(new byte[0], 101)).append(e2.getMessage()).toString(), e2);
        }
        return "";
    }

    /**
     * Takes the class loader's toString text from a decoded marker onward, removes one decoded
     * string literally and another as a regex, then splits on a decoded separator. Returns null
     * when there is no loader, as with the bootstrap loader, or when the marker is absent.
     */
    public static String[] classpathEntries() {
        ClassLoader classLoader = HashUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String loaderStr = classLoader.toString();
        int point = loaderStr.indexOf(StringDecoder.decodeString(new byte[0], 210));
        if (point != -1) {
            return loaderStr.substring(point).replace(StringDecoder.decodeString(new byte[0], 124), "").replaceAll(StringDecoder.decodeString(new byte[0], 189), "").split(SecretDecoder.decryptBase64(new byte[0], 11));
        }
        return null;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    private static String toHex(byte[] hash) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Masking with 255 turns the signed byte into 0..255, so -1 becomes 255 and "ff";
            // values under 16, such as 10 giving "a", get a decoded prefix appended first.
            String str = Integer.toHexString(hash[i] & 255);
            if (str.length() == 1) {
                result.append(StringDecoder.decodeString(new byte[0], 134));
            }
            result.append(str);
        }
        return result.toString().toUpperCase();
    }
}
