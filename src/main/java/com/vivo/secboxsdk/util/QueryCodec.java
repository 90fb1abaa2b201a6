/*
 * Converts between a string map and a query-style string. encodeParams URL-encodes each key and
 * value, joins the pairs with decoded separators and then URL-encodes the joined text a second
 * time. parseParams takes the text after a decoded marker, splits it into key/value pairs and
 * returns an insertion-ordered map, with null signalling malformed input.
 */
package com.vivo.secboxsdk.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class QueryCodec {
    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        List keys = new ArrayList(params.keySet());
        StringBuilder sb = new StringBuilder();
        int maxIndex = keys.size() - 1;
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = (String) params.get(key);
            // Empty or null keys and values skip encoding and are appended as they are.
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder.decodeString(new byte[0], 240));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder.decodeString(new byte[0], 26));
            }
            sb.append(key);
            // The last pair gets its own separator and no trailing one; for keys a and b the
            // output is a, separator, value, trailing separator, b, last-pair separator, value.
            if (i == maxIndex) {
                sb.append(SecretDecoder.decryptBase64(new byte[]{52, 103, 61, 61, 10}, 223));
                sb.append(value);
            } else {
                sb.append(SecretDecoder.decryptBase64(new byte[]{49, 119, 61, 61, 10}, 234));
                sb.append(value);
                sb.append(SecretDecoder.decryptBase64(new byte[0], 20));
            }
        }
        // The second encoding also escapes the separators and the percent signs from the first
        // pass, so "%2F" becomes "%252F".
        return URLEncoder.encode(sb.toString(), SecretDecoder.decryptBase64(new byte[0], 185));
    }

    // Splits the part after the separator into key/value pairs; returns null when the pairs are malformed.
    public static Map<String, String> parseParams(String source) {
        Map<String, String> map = new LinkedHashMap();
        // Empty or null input gives an empty map, which differs from the null returned for
        // malformed pairs.
        if (TextUtils.isEmpty(source)) {
            return map;
        }
        String query = null;
        if (source.contains(SecretDecoder.decryptBase64(new byte[0], 106))) {
            // Limit 2 splits only at the first match, so later occurrences stay in the query text.
            String[] fragments = source.split(StringDecoder.decodeString(new byte[0], 186), 2);
            if (!(fragments == null || 2 != fragments.length)) {
                query = fragments[1];
            }
        }
        if (!TextUtils.isEmpty(query)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(query);
                scanner.useDelimiter(StringDecoder.decodeString(new byte[0], 58));
                while (scanner.hasNext()) {
                    String[] pair = scanner.next().split(StringDecoder.decodeString(new byte[0], 240), 2);
                    if (pair.length > 2) {
                        throw new SecBoxCipherException(StringDecoder.decodeString(new byte[0], 99), -1000);
                    }
                    String key = pair[0];
                    // A pair with no value separator maps its key to an empty string.
                    String value = pair.length == 1 ? "" : pair[1];
                    // A repeated key throws; the handler below logs it and the whole result
                    // becomes null.
                    if (map.containsKey(key)) {
                        throw new SecBoxCipherException(StringDecoder.decodeString(new byte[0], 155), -1000);
                    }
                    map.put(key, value);
                }
            } catch (Exception e) {
                SecLog.logError(StringDecoder.decodeString(new byte[0], 231), SecretDecoder.decryptBase64(new byte[0], 28) + e.getMessage());
                map = null;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return map;
    }
}
