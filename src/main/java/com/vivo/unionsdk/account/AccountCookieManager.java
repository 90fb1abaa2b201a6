/*
 * Stores an account's cookie string encrypted under a key taken from PluginInfo, and later copies
 * its pairs into the WebView CookieManager. getInstance must run first, because it sets the static
 * application context that the other methods pass to CookieEncryptUtil. saveAccountCookie encrypts
 * the cookie and records its key as the last account. syncCookies resolves a key, falling back to
 * that last account, then decrypts the string, splits it with parseCookies and sets each pair
 * before flushing.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import app.util3.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 账号Cookie管理，同步Cookie到WebView
 */
public class AccountCookieManager {

    /**
     * Shared by all callers and replaced on every getInstance call; it is null until the first
     * call, so the other methods depend on that call having happened.
     */
    private static Context appContext;

    private AccountCookieManager() {
    }

    public static AccountCookieManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    /**
     * Splits on the pair separator, then splits each pair on the key/value separator; both go
     * through String.split, so they act as regular expressions. A pair is kept only if it splits
     * into exactly two parts, so a pair with no separator, or one whose value is empty, is
     * dropped. The key is trimmed but the value is not, a repeated key keeps its last value, and
     * null or empty input gives an empty map.
     */
    private static Map<String, String> parseCookies(String cookieString) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookieString)) {
            return map;
        }
        String cookiePairs = app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 72);
        String kvSep = app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 249);
        String[] pairs = cookieString.split(cookiePairs);
        for (String pair : pairs) {
            if (!TextUtils.isEmpty(pair)) {
                String[] kv = pair.split(kvSep);
                if (kv.length == 2) {
                    map.put(kv[0].trim(), kv[1]);
                }
            }
        }
        return map;
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }

    /**
     * Returns true only when encrypt reports success. A null plugin, an empty key or an empty
     * cookie returns false without storing anything. The key becomes the last account even when
     * encrypt returns false, and any exception is logged and yields false.
     */
    public boolean saveAccountCookie(PluginInfo pluginInfo, String cookie) {
        String cookieKey = pluginInfo != null ? pluginInfo.resolveKey() : null;
        boolean stored = false;
        if (!TextUtils.isEmpty(cookieKey) && !TextUtils.isEmpty(cookie)) {
            try {
                boolean encrypted = CookieEncryptUtil.encrypt(appContext, cookieKey, cookie);
                CookieEncryptUtil.updateLastAccount(appContext, cookieKey);
                stored = encrypted;
            } catch (Exception e) {
                String failMsg = app.crypto.StringDecoder.decryptBase64(new byte[]{}, 161) + e.toString();
                LogUtils.i(app.crypto.StringDecoder.decryptBase64(new byte[]{}, 88), failMsg);
            }
        }
        return stored;
    }

    /**
     * For a non-null callback, onComplete runs exactly once on every path: no key, failed
     * decryption, or cookies set. A null callback makes the method do nothing.
     */
    public void syncCookies(SyncCallback callback) {
        if (callback == null) {
            return;
        }
        String cookieKey = null;
        PluginInfo pluginInfo = CookieHelper.parsePluginInfo(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 56));
        if (pluginInfo != null) {
            cookieKey = pluginInfo.resolveKey();
            // When the plugin gives no key, this falls back to the last saved account and reports
            // that key, which may itself be empty.
            if (TextUtils.isEmpty(cookieKey)) {
                cookieKey = CookieEncryptUtil.getLastAccount(appContext);
                String keyMsg = app.crypto.StringDecoder.decryptBase64(new byte[]{}, 143) + cookieKey;
                LogUtils.i(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 89), keyMsg);
                AccountManager.getInstance().reportEvent(cookieKey);
            }
        }
        if (TextUtils.isEmpty(cookieKey)) {
            LogUtils.i(app.crypto.StringDecoder.decryptBase64(new byte[]{}, 125), app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 29));
            callback.onComplete();
            return;
        }
        try {
            String entry = CookieEncryptUtil.decrypt(appContext, cookieKey);
            if (!TextUtils.isEmpty(entry)) {
                CookieManager manager = CookieManager.getInstance();
                manager.setAcceptCookie(true);
                Map<String, String> cookieMap = parseCookies(entry);
                Iterator<Map.Entry<String, String>> iterator = cookieMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> cookie = iterator.next();
                    CookieManager.getInstance().setCookie(app.crypto.StringDecoder.decryptBase64(new byte[]{}, 161),
                            cookie.getKey() + app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 226)
                                    + cookie.getValue());
                }
                // Writes the cookies set above to persistent storage so the WebView can read them
                // after this returns.
                manager.flush();
            }
        } catch (Exception e) {
            LogUtils.e(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 52), app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 142) + e.toString());
        } finally {
            callback.onComplete();
        }
    }

    /**
     * The instance is built when this holder class is first used, and the JVM's class
     * initialization guards that step.
     */
    public static final class InstanceHolder {

        private static final AccountCookieManager INSTANCE = new AccountCookieManager();

        public static AccountCookieManager getInstance() {
            return INSTANCE;
        }
    }
}
