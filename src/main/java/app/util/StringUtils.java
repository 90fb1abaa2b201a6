/*
 * Stateless string helpers: delimiter joining, interleaving zero-width spaces, URL-safe Base64
 * decoding to UTF-8, lenient float parsing and prefix matching. Each method handles null or empty
 * input itself, returning an empty string, a default or false instead of throwing.
 */
package app.util;

import app.constants.Charsets;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 字符串工具类
 * 提供字符串的各种处理和转换功能
 * 
 * <p>功能包括：字符串连接、特殊分隔符插入、Base64解码、格式解析和匹配</p>
 */
public class StringUtils {
    
    // 零宽字符
    private static final char ZERO_WIDTH_SPACE = '\u200b';
    
    /**
     * 使用指定分隔符连接字符串数组
     * 
     * @param delimiter 分隔符
     * @param strings 字符串数组
     * @return 连接后的字符串
     */
    public static String join(String delimiter, String[] strings) {
        StringBuffer result = new StringBuffer();
        
        if (strings != null) {
            for (int i = 0; i < strings.length; i++) {
                // The delimiter goes before every element except the first; a null delimiter
                // concatenates directly, and null elements append as the text null, so join(",",
                // {"a", null}) gives "a,null".
                if (delimiter != null && i != 0) {
                    result.append(delimiter);
                }
                result.append(strings[i]);
            }
        }
        
        return result.toString();
    }
    
    /**
     * 在每个字符后插入零宽字符
     * 
     * @param text 原始文本
     * @return 插入零宽字符后的文本
     */
    public static String insertZeroWidthSpaces(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        
        StringBuilder result = new StringBuilder();
        char[] chars = text.toCharArray();
        
        for (char ch : chars) {
            result.append(ch);
            // Every char is followed by U+200B, so "ab" becomes a, ZWSP, b, ZWSP and the length
            // doubles.
            result.append(ZERO_WIDTH_SPACE);
        }
        
        return result.toString();
    }
    
    /**
     * 解码 Base64 字符串
     * 
     * @param encoded Base64 编码的字符串
     * @return 解码后的原始字符串
     */
    public static String decodeBase64(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        
        Charset charset = Charsets.UTF_8;
        // URL_SAFE expects - and _ in place of + and /; malformed input makes Base64.decode throw
        // IllegalArgumentException, which is not caught here.
        byte[] decodedBytes = Base64.decode(encoded.getBytes(charset), Base64.URL_SAFE | Base64.NO_WRAP);
        return new String(decodedBytes, charset);
    }
    
    /**
     * 安全地将字符串解析为浮点数
     * 
     * @param str 待解析的字符串
     * @param defaultValue 解析失败时的默认值
     * @return 解析后的浮点数或默认值
     */
    public static float parseFloat(String str, float defaultValue) {
        try {
            // Throwable is caught, so a null or non-numeric string returns defaultValue; strings
            // such as "1.5f" or "NaN" still parse.
            return Float.parseFloat(str);
        } catch (Throwable e) {
            return defaultValue;
        }
    }
    
    /**
     * 检查字符串是否以数组中的任何前缀开头
     * 
     * @param str 待检查的字符串
     * @param prefixes 前缀数组
     * @return 如果符合条件返回 true，否则返回 false
     */
    public static boolean startsWithAny(String str, String[] prefixes) {
        if (TextUtils.isEmpty(str) || prefixes == null) {
            return false;
        }
        
        for (String prefix : prefixes) {
            // Empty prefixes are skipped, because every string starts with the empty string.
            if (!TextUtils.isEmpty(prefix) && str.startsWith(prefix)) {
                return true;
            }
        }
        
        return false;
    }
}
