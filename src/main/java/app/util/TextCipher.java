/*
 * decrypt hands back its input as it is, null included.
 */
package app.util;

public final class TextCipher {
    public static String decrypt(String text) {
        return text;
    }
}
