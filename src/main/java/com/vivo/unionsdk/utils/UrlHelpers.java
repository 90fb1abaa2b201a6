/*
 * Static helpers that add encoded query parameters to a URL, strip a query, read a query into a
 * map, and split a signed parameter string into a name and value pair.
 */
package com.vivo.unionsdk.utils;

import android.net.Uri;

import app.core.AppContextHolder;

import com.vivo.unionsdk.cookie.UrlParamSigner;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlHelpers {
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Uses '&' when the URL already has a query. For example, "/pay" with a=1 and b=x y
        // becomes "/pay?a=1&b=x%20y". Pair order follows the map's iteration order.
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator).append(Uri.encode(entry.getKey())).append('=')
                    .append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        // Keeps everything before the first '?', so "/pay?a=1" gives "/pay"; a URL without '?' is
        // returned unchanged.
        return index < 0 ? url : url.substring(0, index);
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            // A repeated name keeps only its first value, since getQueryParameter returns the
            // first.
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    // the signed parameter as {name, value}, empty when the signature has no name
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        try {
            String signed = URLDecoder.decode(
                    UrlParamSigner.buildSignedParams(AppContextHolder.getInstance().getContext(), params), "UTF-8");
            int index = signed.indexOf('=');
            // Splits at the first '=', so "sign=a=b" gives {"sign", "a=b"}. No '=', a leading '=',
            // or any exception gives an empty array.
            return index <= 0 ? new String[0] : new String[]{signed.substring(0, index), signed.substring(index + 1)};
        } catch (Exception e) {
            return new String[0];
        }
    }
}
