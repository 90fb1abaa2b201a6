package com.vivo.mobilead.net;

import android.net.Uri;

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
                if (field.getKey() != null && field.getValue() != null && !field.getValue().isEmpty()) {
                    headers.put(field.getKey(), field.getValue().get(0));
                }
            }
        }
        return headers;
    }

    public static String urlEncode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    public static String formatUrl(String url) {
        return url.trim().replace(" ", "%20");
    }
}
