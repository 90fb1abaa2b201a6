/*
 * Keeps one instance bound to the application context, created on the first call under a lock.
 */
package app.util3;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

// Gives an asset's name in the device language: "name_<language>" where the app holds that asset, else the name.
public class TranslationTable {
    private static TranslationTable instance;
    private final Context context;

    private TranslationTable(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TranslationTable getInstance(Context context) {
        if (instance == null) {
            instance = new TranslationTable(context);
        }
        return instance;
    }

    public String translate(String name) {
        String local = name + "_" + Locale.getDefault().getLanguage();
        // The folder part of the localized name is listed and its last part looked up; for example
        // "fonts/a" on an English device checks the "fonts" folder for "a_en".
        int slash = local.lastIndexOf('/');
        try {
            String[] files = context.getAssets().list(slash < 0 ? "" : local.substring(0, slash));
            return files != null && Arrays.asList(files).contains(local.substring(slash + 1)) ? local : name;
        } catch (IOException e) {
            return name;
        }
    }
}
