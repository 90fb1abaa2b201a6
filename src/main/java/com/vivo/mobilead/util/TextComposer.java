/*
 * Joins strings in order and skips nulls, so ("a", null, "b") gives "ab" and no parts give "".
 */
package com.vivo.mobilead.util;

public class TextComposer {

    public static String compose(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
