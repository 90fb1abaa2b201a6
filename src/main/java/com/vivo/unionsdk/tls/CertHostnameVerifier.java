/*
 * Checks that a TLS peer's certificate matches the host being contacted. verify takes the first
 * peer certificate, and verifyCertificate sends IP-literal hosts to an exact, case-insensitive
 * comparison with iPAddress subject alternative names and all other hosts to a lowercase,
 * wildcard-aware comparison with dNSName ones. Both paths read names through getSubjectAltNames
 * and succeed on the first match; the subject common name is never consulted. strictWildcards,
 * fixed at construction, adds a rule that rejects wildcards over a single-label suffix.
 */
package com.vivo.unionsdk.tls;

import static crypto.LogBinding.decode;
import static app.crypto.SecretDecoder.decryptBase64;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    /**
     * Compiled once; isIpAddress requires the whole host string to match it.
     */
    private static final Pattern addressPattern = Pattern.compile(decode(new byte[]{}, 180));
    private final boolean strictWildcards;

    public CertHostnameVerifier(boolean jvmStrictWildcards) {
        this.strictWildcards = jvmStrictWildcards;
    }

    public static boolean isIpAddress(String host) {
        return addressPattern.matcher(host).matches();
    }

    private boolean verifyIpAddress(String host, X509Certificate certificate) {
        // Type 7 is the X.509 iPAddress GeneralName tag.
        List<String> altIps = getSubjectAltNames(certificate, 7);
        int N = altIps.size();
        for (int i = 0; i < N; i++) {
            if (host.equalsIgnoreCase(altIps.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(String host, X509Certificate certificate) {
        return isIpAddress(host) ? verifyIpAddress(host, certificate) : verifyHostname(host, certificate);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Only the first certificate, which is the peer's own, is checked; an unverified peer
            // throws an SSLException subclass, and that yields false.
            return verifyCertificate(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    private boolean verifyHostname(String hostname, X509Certificate certificate) {
        // Hosts containing non-ASCII characters or whitespace are rejected before any matching;
        // Locale.US keeps lowercasing independent of the device locale.
        if (!isPrintableAscii(hostname)) {
            return false;
        } else {
            hostname = hostname.toLowerCase(Locale.US);
            // Type 2 is the X.509 dNSName GeneralName tag.
            List<String> altNames = getSubjectAltNames(certificate, 2);
            int N = altNames.size();
            for (int i = 0; i < N; i++) {
                if (matchHostname(hostname, altNames.get(i))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Each entry is a list whose first item is the Integer type and whose second is the value;
     * only non-null String values of the requested type are kept. A certificate without the
     * extension, or one that fails to parse, gives an empty list, so verification then fails.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> altName : subjectAltNames) {
                if (altName != null && altName.size() >= 2) {
                    Integer altNameType = (Integer) altName.get(0);
                    if (altNameType == null || altNameType.intValue() != type) {
                        continue;
                    }
                    String altNameValue = (String) altName.get(1);
                    if (altNameValue != null) {
                        result.add(altNameValue);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchHostname(String hostname, String pattern) {
        // Null or empty names, and names starting or ending with certain decoded markers, never
        // match.
        if (hostname != null && hostname.length() != 0 && !hostname.startsWith(decryptBase64(new byte[]{}, 107))
                && !hostname.endsWith(decode(new byte[]{}, 244)) && pattern != null && pattern.length() != 0
                && !pattern.startsWith(decryptBase64(new byte[]{}, 81))
                && !pattern.endsWith(decode(new byte[]{}, 106))) {
            // Both names are given a trailing dot, so absolute and relative forms compare equal.
            if (!hostname.endsWith(decode(new byte[]{}, 197))) {
                hostname = hostname + ".";
            }
            if (!pattern.endsWith(decode(new byte[]{}, 239))) {
                pattern = pattern + ".";
            }
            if (!isPrintableAscii(pattern)) {
                return false;
            }
            pattern = pattern.toLowerCase(Locale.US);
            // A pattern without the decoded marker must equal the hostname exactly.
            if (!pattern.contains(decryptBase64(new byte[]{}, 197))) {
                return hostname.equals(pattern);
            } else if (!pattern.startsWith(decode(new byte[]{}, 108))) {
                return false;
            } else if (pattern.indexOf(42, 1) != -1) {
                return false;
            } else if (hostname.length() < pattern.length()) {
                return false;
            } else if (decode(new byte[]{}, 205).equals(pattern)) {
                return false;
            } else {
                String suffix;
                // Strict mode needs a dot inside the suffix: '*.example.com.' leaves 'example.com'
                // and passes, while '*.com.' leaves 'com' and is rejected.
                if (this.strictWildcards) {
                    suffix = pattern.substring(2, pattern.length() - 1);
                    if (suffix.indexOf(46) < 0) {
                        return false;
                    }
                }
                suffix = pattern.substring(1);
                if (!hostname.endsWith(suffix)) {
                    return false;
                } else {
                    // The wildcard must cover exactly one label. For 'a.example.com.' against
                    // '.example.com.', the suffix starts at index 1 and no dot comes before it, so
                    // it matches; 'a.b.example.com.' has a dot at index 1, before index 3, so it
                    // fails.
                    int suffixStartIndexInHostname = hostname.length() - suffix.length();
                    return suffixStartIndexInHostname <= 0 || hostname.lastIndexOf(46, suffixStartIndexInHostname - 1) == -1;
                }
            }
        }
        return false;
    }

    /**
     * Characters at or below space and at or above 127 fail the check; an empty string passes.
     */
    public static boolean isPrintableAscii(String hostName) {
        if (hostName == null) {
            return false;
        } else {
            for (char c : hostName.toCharArray()) {
                if (c <= ' ' || c >= 127) {
                    return false;
                }
            }

            return true;
        }
    }
}
