// Stand-in for Umeng APM's helper (com.umeng.umcrash.UMCrashUtils), not served here: cuts a text to a byte length.
package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

public class UMCrashUtils {
    // the longest start of the text whose UTF-8 form has at most maxBytes bytes
    public static String splitByByte(String text, int maxBytes) {
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            bytes += text.substring(end, next).getBytes(StandardCharsets.UTF_8).length;
            if (bytes > maxBytes) {
                break;
            }
            end = next;
        }
        return text.substring(0, end);
    }
}
