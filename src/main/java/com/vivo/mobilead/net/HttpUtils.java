/*
 * Static HTTP helpers for hostname verifier setup, header flattening, URL encoding and formatting,
 * stream reading, and reading the charset from a header.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtils {

    public static void configureSsl(HttpsURLConnection connection) {
        connection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }

    public static Map<String, String> parseHeaders(Map<String, List<String>> fields) {
        Map<String, String> headers = new HashMap<>();
        if (fields != null) {
            for (Map.Entry<String, List<String>> field : fields.entrySet()) {
                // Null keys, which HttpURLConnection uses for the status line, and empty value
                // lists are skipped. Only the first value of each header is kept.
                if (field.getKey() != null && field.getValue() != null && !field.getValue().isEmpty()) {
                    headers.put(field.getKey(), field.getValue().get(0));
                }
            }
        }
        return headers;
    }

    public static String urlEncode(String value) {
        // A null value becomes an empty string instead of being passed to Uri.encode.
        return value == null ? "" : Uri.encode(value);
    }

    public static String formatUrl(String url) {
        // url must not be null. Only spaces are escaped, after trimming, so " a b " becomes
        // "a%20b".
        return url.trim().replace(" ", "%20");
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Reads until end of stream in 4096-byte chunks and does not close the stream.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static String decryptString(Map<String, String> headers, String key) {
        String value = headers == null ? null : headers.get(key);
        int index = value == null ? -1 : value.toLowerCase().indexOf("charset=");
        // The search is case-insensitive, but the text is cut from the original string:
        // "text/html; Charset=gbk; x" gives "gbk". A missing header or charset parameter gives
        // UTF-8.
        return index < 0 ? "UTF-8" : value.substring(index + 8).split(";")[0].trim();
    }

    public static String decodeString(String body) {
        return body;
    }
}
