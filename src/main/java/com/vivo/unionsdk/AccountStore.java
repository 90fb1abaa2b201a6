/*
 * Process-wide store for an account uid and a screen width and height, kept in a private
 * SharedPreferences file of the application context.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountStore {
    private static AccountStore instance;
    private final SharedPreferences prefs;

    private AccountStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_account", Context.MODE_PRIVATE);
    }

    /**
     * Creates the single instance lazily under the class lock; the context passed on any later
     * call is ignored.
     */
    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore(context);
        }
        return instance;
    }

    public void saveUid(String uid) {
        prefs.edit().putString("uid", uid).apply();
    }

    /**
     * Returns the uid stored by saveUid, or null when none has been saved.
     */
    public String getLoginInfo() {
        return prefs.getString("uid", null);
    }

    public void saveScreenSize(int width, int height) {
        prefs.edit().putInt("screenWidth", width).putInt("screenHeight", height).apply();
    }

    public int[] getScreenSize() {
        // Returns {width, height}; each is 0 until saveScreenSize has run.
        return new int[]{prefs.getInt("screenWidth", 0), prefs.getInt("screenHeight", 0)};
    }
}
