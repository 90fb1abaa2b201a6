/*
 * Reads strings from the MMKV store through one shared instance, passing an empty string as the
 * default for each key.
 */
package app.util;

import app.util3.MmkvStore;

public class PreferenceStore2 {
    private static final PreferenceStore2 instance = new PreferenceStore2();

    public static PreferenceStore2 getInstance() {
        return instance;
    }

    public String getString(String key) {
        return MmkvStore.getString(key, "");
    }

    public interface Callback {
    }
}
