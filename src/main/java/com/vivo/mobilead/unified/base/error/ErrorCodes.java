/*
 * Maps numeric result codes to message text held in a SparseArray that is filled on first lookup,
 * and rewrites raw codes by putting a fixed string in front of the code and parsing the result
 * back to an int. Each parse method returns the code unchanged when the joined text is not a valid
 * int, for example when a six-digit prefix before 20001 gives eleven digits, beyond the largest
 * int 2147483647.
 */
package com.vivo.mobilead.unified.base.error;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.text.TextUtils;
import android.util.SparseArray;

public class ErrorCodes {


    //状态码对应的提示信息，首次查询时填充
    private static SparseArray<String> messages = new SparseArray<>();

    public static int parseErrorCode(int code) {
        try {
            return Integer.parseInt(LogBinding.decryptBase64(new byte[0], 189) + code);
        } catch (Exception ignore) {
        }
        return code;
    }

    public static String getMessage(int key) {

        // Lazy fill: after the first call the table is non-empty, so initMessages is not run
        // again.
        if (messages.size() == 0) {
            initMessages();
        }
        String value = messages.get(key);

        // Unknown keys and keys mapped to an empty string both fall back to one fixed default
        // message.
        if (TextUtils.isEmpty(value)) {
            return SecretDecoder.decryptBase64(new byte[0], 233);
        } else {
            return value;
        }
    }

    /**
     * Same lookup as getMessage, but the caller picks the fallback; def is returned as given, even
     * if null.
     */
    public static String getMessageOrDefault(int key, String def) {

        if (messages.size() == 0) {
            initMessages();
        }
        String value = messages.get(key);

        if (TextUtils.isEmpty(value)) {
            return def;
        } else {
            return value;
        }
    }

    /**
     * Only these nine codes have entries, so keys such as 3 or 20004 reach the fallback branch.
     */
    private static void initMessages() {
        messages.put(2, LogBinding.decryptBase64(new byte[0], 114));
        messages.put(4, SecretDecoder.decryptBase64(new byte[0], 244));
        messages.put(5, LogBinding.decryptBase64(new byte[0], 57));

        messages.put(20001, LogBinding.decryptBase64(new byte[0], 9));
        messages.put(20002, LogBinding.decryptBase64(new byte[0], 187));
        messages.put(20003, LogBinding.decryptBase64(new byte[0], 121));
        messages.put(20005, SecretDecoder.decryptBase64(new byte[0], 165));
        messages.put(20006, LogBinding.decryptBase64(new byte[0], 192));
        messages.put(20007, LogBinding.decryptBase64(new byte[0], 32));


    }

    /**
     * Same prefix-and-parse scheme as parseErrorCode, with its own prefix; the exception is
     * swallowed and the input is returned.
     */
    public static int parseStatus(int code) {

        try {
            return Integer.parseInt(LogBinding.decryptBase64(new byte[0], 123) + code);
        } catch (Exception ignore) {
        }
        return code;
    }

    public static int parseSlot(int code) {

        try {
            return Integer.parseInt(LogBinding.decryptBase64(new byte[0], 178) + code);
        } catch (Exception ignore) {
        }
        return code;
    }

    public static int parseAdType(int code) {

        try {
            return Integer.parseInt(SecretDecoder.decryptBase64(new byte[0], 4) + code);
        } catch (Exception ignore) {
        }
        return code;
    }

    /**
     * Same scheme again with a different prefix, so each parse method can map one input code to a
     * different value.
     */
    public static int parseAction(int code) {

        try {
            return Integer.parseInt(SecretDecoder.decryptBase64(new byte[0], 151) + code);
        } catch (Exception ignore) {
        }
        return code;
    }

}
