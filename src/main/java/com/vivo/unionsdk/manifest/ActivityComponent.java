/*
 * Holds one activity or receiver entry read from the app's own package: its name (kept by
 * ComponentInfo), the theme resource id, the exported flag and the intent filters added to it in
 * order.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.IntentFilter;

import java.util.ArrayList;

public class ActivityComponent extends ComponentInfo {

    /**
     * Starts empty and is never replaced, and null filters are dropped on add. The getter hands
     * out this same list, so changes a caller makes to it show up here.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();

    private int theme;

    private boolean exported;

    public ActivityComponent(String name) {
        super(name);
    }

    public void setTheme(final int theme) {
        this.theme = theme;
    }

    @Override
    public String toString() {
        // Builds the text from decoded fragments around the component name and the filter list's
        // own string form.
        return SecretDecoder.decryptBase64(new byte[]{}, 239) + getName() + StringDecoder.decode(new byte[]{}, 223) + intentFilters +
                SecretDecoder.decryptBase64(new byte[]{}, 66);
    }

    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            intentFilters.add(intentFilter);
        }
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    public void setExported(boolean exported) {
        this.exported = exported;
    }

    public boolean isExported() {
        return exported;
    }
}
