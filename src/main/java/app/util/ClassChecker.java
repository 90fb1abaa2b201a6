/*
 * Decodes a class name from an embedded encoded value and reports whether that class can be loaded
 * through Class.forName.
 */
package app.util;

import app.crypto.SecretDecoder;

/**
 * 类检测器 - 检测类是否存在
 */
public class ClassChecker {

    /**
     * 检查类是否存在
     *
     * @return 如果类存在返回true
     */
    public static boolean isClassPresent() {
        try {
            String className = SecretDecoder.decryptBase64(
                new byte[] {},
                192
            );
            // Only ClassNotFoundException maps to false; other loading errors from Class.forName
            // propagate to the caller.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            // 类不存在时返回 false
            return false;
        }
    }
}
