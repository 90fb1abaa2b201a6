/*
 * Turns text or file contents into a hex string of a message digest; the algorithm names, charset
 * and hex-digit strings all come from decoder calls. Both digest methods end in toHex, which maps
 * each byte to two NIBBLE_STRINGS entries.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * 摘要工具，方便做信息指纹
 */
public class HashUtil {
	/**
	 * Entry i is the text for nibble value i (0..15); byteToHex needs exactly sixteen entries.
	 */
	public static final String[] NIBBLE_STRINGS = { StringDecoder.decode(new byte[]{}, 24),
		SecretDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 242),
		SecretDecoder.decode(new byte[]{}, 240), SecretDecoder.decode(new byte[]{}, 59),
		StringDecoder.decode(new byte[]{}, 56), SecretDecoder.decode(new byte[]{}, 166),
		StringDecoder.decode(new byte[]{}, 128), SecretDecoder.decode(new byte[]{}, 33),
		StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 248),
		StringDecoder.decode(new byte[]{}, 74), SecretDecoder.decode(new byte[]{}, 27),
		StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 192),
		StringDecoder.decode(new byte[]{}, 135) };

	/** 计算字符串摘要并转为十六进制，失败时返回原字符串的副本 */
	public static String digestText(String value) {
		String result = null;
		try {
			// Assigned before hashing, so an unknown algorithm or charset leaves this copy as the
			// result; a null value throws here, is caught, and null is returned.
			result = new String(value);
			MessageDigest digest = MessageDigest.getInstance(SecretDecoder.decode(new byte[]{}, 244));
			result = toHex(digest.digest(result.getBytes(StringDecoder.decode(new byte[]{}, 90))));
		} catch (Exception ex) {
		}
		return result;
	}

	public static String digestFile(File file) {
		// A missing file and any read or algorithm error both return "", so callers cannot tell
		// them apart.
		if (file == null || !file.exists()) {
			return "";
		}
		FileInputStream fis = null;
		try {
			MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 77));
			fis = new FileInputStream(file);
			byte[] buf = new byte[1024 * 16];
			int l;
			// Reads in 16 KiB chunks until read returns -1 at end of file.
			while ((l = fis.read(buf)) > 0) {
				digest.update(buf, 0, l);
			}
			// Returns only after the stream is fully read; the finally block closes the stream on
			// both the success and the error path.
			return toHex(digest.digest());
		} catch (Exception ex) {
			return "";
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ignored) {
				}
			}

		}
	}

	public static String byteToHex(byte b) {
		// Maps the signed byte to 0..255; for example, -1 becomes 255, which selects entries 15
		// and 15.
		int n = b;
		if (n < 0) {
			n += 256;
		}

		// Example: byte 0x3C is 60, which gives indexes 60/16 = 3 and 60%16 = 12.
		return NIBBLE_STRINGS[n / 16] + NIBBLE_STRINGS[n % 16];
	}

	public static String toHex(byte[] b) {
		StringBuffer resultSb = new StringBuffer();

		// An empty array yields an empty string.
		for (int i = 0; i < b.length; ++i) {
			resultSb.append(byteToHex(b[i]));
		}

		return resultSb.toString();
	}
}
