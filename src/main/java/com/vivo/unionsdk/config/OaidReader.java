/*
 * Reads and writes string values in a private SharedPreferences file of the application context.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class OaidReader {
    private final SharedPreferences prefs;

    public OaidReader(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * All entries go into one editor and are applied together, so the whole batch reaches memory
     * at once; an entry whose value is null removes its key.
     */
    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
