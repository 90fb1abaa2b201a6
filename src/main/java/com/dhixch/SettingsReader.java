/*
 * Reads a string from MMKV by key; an absent key gives an empty string.
 */
package com.dhixch;

import app.util3.MmkvStore;

public class SettingsReader {

    public static String fetchValue(String key) {
        return MmkvStore.getString(key, "");
    }
}
