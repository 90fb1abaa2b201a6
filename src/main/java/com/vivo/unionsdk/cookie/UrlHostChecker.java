/*
 * Decides whether a URL string points at a host in an allow list. isAllowedUrl rejects empty input
 * and URLs lacking either of two accepted prefixes, builds a fixed two-entry list and delegates to
 * matchesAllowedHost, turning any exception into false. matchesAllowedHost checks its own prefix,
 * rewrites characters from the shared static replacement table via replaceSpecialChars, parses the
 * result with java.net.URI and suffix-matches the host against each list entry after prefixing
 * both sides.
 */
package com.vivo.unionsdk.cookie;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.text.TextUtils;

import app.util3.LogUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * URL security validation and host verification
 */
public final class UrlHostChecker {
    // Character replacement map for URL normalization
    private static final HashMap<Character, String> charReplacements = new HashMap<>();

    static {
        // The table is filled once at class load and only read afterwards; each listed character
        // is swapped for its decoded string before parsing, since java.net.URI rejects most of
        // these characters when they appear raw.
        charReplacements.put('|', SecretDecoder.decryptBase64(new byte[]{}, 195));
        charReplacements.put('>', LogBinding.decode(new byte[]{}, 234));
        charReplacements.put('<', LogBinding.decode(new byte[]{}, 87));
        charReplacements.put('%', LogBinding.decode(new byte[]{}, 198));
        charReplacements.put('{', SecretDecoder.decryptBase64(new byte[]{}, 64));
        charReplacements.put('}', SecretDecoder.decryptBase64(new byte[]{}, 180));
        charReplacements.put('^', SecretDecoder.decryptBase64(new byte[]{}, 130));
        charReplacements.put('`', SecretDecoder.decryptBase64(new byte[]{}, 176));
        charReplacements.put(' ', LogBinding.decode(new byte[]{}, 81));
        charReplacements.put('"', SecretDecoder.decryptBase64(new byte[]{}, 125));
    }

    /**
     * Check if URL host matches allowed hosts
     */
    public static boolean matchesAllowedHost(String url, ArrayList<String> allowedHosts) throws URISyntaxException {
        if (!url.startsWith(LogBinding.decode(new byte[]{}, 99))) {
            return false;
        }

        // Apply character replacements for URL normalization
        url = replaceSpecialChars(url);
        // If the rewritten string is still not a valid URI, a URISyntaxException leaves this
        // method; isAllowedUrl catches it.
        URI uri = new URI(url);
        String urlHost = uri.getHost();

        // getHost returns null when no host can be parsed, and isEmpty covers both null and empty,
        // so such URLs are rejected.
        if (TextUtils.isEmpty(urlHost)) {
            return false;
        }

        urlHost = SecretDecoder.decryptBase64(new byte[]{}, 65) + urlHost;

        // Check against allowed hosts list
        for (String allowedHost : allowedHosts) {
            // Entries lacking the checked prefix get one prepended to the local loop variable
            // only, so the caller's list itself is not modified.
            if (!allowedHost.startsWith(SecretDecoder.decryptBase64(new byte[]{}, 245))) {
                allowedHost = SecretDecoder.decryptBase64(new byte[]{}, 171) + allowedHost;
            }
            // This is a suffix test: the first entry that ends the prefixed host and is at least
            // two characters long returns true; an empty list, or no match, falls through to
            // false.
            if (urlHost.endsWith(allowedHost) && allowedHost.length() >= 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * Replace special characters with their replacement strings for URL normalization
     */
    private static String replaceSpecialChars(String url) {
        StringBuilder sb = new StringBuilder();

        // Copies character by character; characters absent from the table pass through unchanged,
        // so a URL without any of them comes back equal to the input.
        for (int i = 0; i < url.length(); i++) {
            char ch = url.charAt(i);

            if (charReplacements.containsKey(ch)) {
                sb.append(charReplacements.get(ch));
            } else {
                sb.append(ch);
            }
        }

        return sb.toString();
    }

    /**
     * Validate URL against default allowed hosts
     */
    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!url.startsWith(SecretDecoder.decryptBase64(new byte[]{}, 23)) &&
                !url.startsWith(LogBinding.decode(new byte[]{}, 228))) {
            return false;
        }

        // Default allowed hosts
        ArrayList<String> allowedHosts = new ArrayList<>();
        // The list is rebuilt on every call.
        allowedHosts.add(SecretDecoder.decryptBase64(new byte[]{}, 30));
        allowedHosts.add(SecretDecoder.decryptBase64(new byte[]{}, 68));

        try {
            return matchesAllowedHost(url, allowedHosts);
        } catch (Exception e) {
            // Any exception from parsing is logged and the URL is treated as not allowed.
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 22), SecretDecoder.decryptBase64(new byte[]{}, 198), e);
        }
        return false;
    }
}
