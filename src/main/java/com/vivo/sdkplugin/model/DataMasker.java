/*
 * Masks a sensitive string by keeping a few leading and trailing characters and inserting decoded
 * mask text between them. The rule is chosen in order: the pattern check from StringValidator
 * first, then its format check, and otherwise a fallback based only on length.
 */
package com.vivo.sdkplugin.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import com.vivo.sdkplugin.validate.StringValidator;

import android.text.TextUtils;

/**
 * 数据去敏工具类。
 *
 * <p>对敏感数据进行脱敏处理，生成掩码字符串。</p>
 *
 * <p>此类为无状态工具类，所有方法均为静态方法。</p>
 */
public class DataMasker {

    /**
     * 对敏感信息进行脱敏处理，生成完整的掩码字符串。
     *
     * <p>处理规则：</p>
     * <ul>
     *   <li>空输入返回空字符串</li>
     *   <li>第一类格式：按分隔符拆成两段，第一段长度大于3时保留其开头最多4个字符和最后1个字符，中间掩码，再接上第二段</li>
     *   <li>第二类格式：保留前3个字符和从第8个字符起的部分，中间掩码</li>
     *   <li>其他：长度大于3时保留开头最多4个字符和最后1个字符；长度为3时保留首尾字符；长度为2时保留首字符</li>
     * </ul>
     *
     * @param text 待脱敏的原始字符串，可为 null 或空字符串。
     * @return 脱敏后的掩码字符串；输入为空时返回空字符串。
     */
    public static String mask(String text) {
        // Null and empty input both return an empty string, never null.
        if (TextUtils.isEmpty(text)) {
            return "";
        } else if (StringValidator.isPatternValid(text)) {
            String[] accountArray = text.split(SecretDecoder.decode(new byte[0], 175));
            int accountLen = accountArray[0].length();
            if (accountLen > 3) {
                // The leading part kept is the smaller of accountLen - 3 and 4. A 10-character
                // first part keeps 4 leading characters plus its last one. A 5-character part
                // keeps 2 plus its last one.
                int subLen = (accountLen - 3) > 4 ? 4 : (accountLen - 3);
                // Same value as accountLen, re-read from the same array element.
                int mLength = accountArray[0].length();
                text = accountArray[0].substring(0, subLen) + StringDecoder.decode(new byte[0], 14)
                        + accountArray[0].substring(mLength - 1) + StringDecoder.decode(new byte[0], 79) + accountArray[1];
            }
        } else if (StringValidator.isFormatValid(text)) {
            // Keeps indices 0 to 2 and everything from index 7 on, so the four characters at
            // indices 3 to 6 are replaced by the mask text.
            text = text.substring(0, 3) + SecretDecoder.decode(new byte[0], 89) + text.substring(7);
        } else {
            int len = text.length();
            if (len > 3) {
                // Same clamp as the first branch: a 6-character input keeps 3 leading characters,
                // the mask and the last character.
                int subLen = (len - 3) > 4 ? 4 : (len - 3);
                text = text.substring(0, subLen) + SecretDecoder.decode(new byte[0], 221) + text.substring(text.length() - 1);
            } else if (len == 3) {
                // Three characters keep the first and last, replacing only the middle one.
                text = text.substring(0, 1) + StringDecoder.decode(new byte[0], 194) + text.substring(text.length() - 1);
            } else if (len == 2) {
                // Two characters keep only the first. A single character matches no branch and is
                // returned unchanged.
                text = text.substring(0, 1) + StringDecoder.decode(new byte[0], 163);
            }
        }
        return text;
    }
}
