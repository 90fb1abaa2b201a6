/*
 * Stores and reads per-account cookies under the account name in one private prefs file. The
 * cookies are encrypted with AES-GCM under a random key kept in the same file, and the file also
 * tracks which account signed in last. encrypt and decrypt each get the key through secret, which
 * creates it on first use.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Keeps each account's cookies AES-encrypted in private prefs (the key is made once per install).
public class CookieEncryptUtil {
    private static final String KEY_SECRET = "secret";
    private static final String KEY_LAST_ACCOUNT = "lastAccount";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("vivo_union_cookies", Context.MODE_PRIVATE);
    }

    /**
     * The first call makes 16 random bytes, an AES-128 key, and saves them Base64-encoded. Later
     * calls decode that same key, so stored cookies stay readable only while this entry is kept.
     */
    private static SecretKeySpec secret(Context context) {
        SharedPreferences prefs = prefs(context);
        String stored = prefs.getString(KEY_SECRET, null);
        byte[] key;
        if (stored == null) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
            prefs.edit().putString(KEY_SECRET, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(key, "AES");
    }

    public static boolean encrypt(Context context, String account, String cookie) throws Exception {
        // A fresh 12-byte IV is made on each call and stored beside the ciphertext, so the same
        // cookie encrypts differently each time.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secret(context), new GCMParameterSpec(128, iv));
        byte[] data = cipher.doFinal(cookie.getBytes(StandardCharsets.UTF_8));
        // Stored as base64(iv):base64(ciphertext with its 128-bit tag). Base64 never emits ':', so
        // decrypt can split on it.
        String value = Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
        // commit writes synchronously and returns whether the write succeeded.
        return prefs(context).edit().putString(account, value).commit();
    }

    public static String decrypt(Context context, String account) throws Exception {
        String value = prefs(context).getString(account, null);
        // An account with no entry gives null rather than an exception.
        if (value == null) {
            return null;
        }
        String[] parts = value.split(":");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secret(context), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
        // doFinal throws if the tag does not verify, for instance when the stored text was
        // changed.
        return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST_ACCOUNT, null);
    }

    public static void updateLastAccount(Context context, String account) {
        prefs(context).edit().putString(KEY_LAST_ACCOUNT, account).apply();
    }
}
