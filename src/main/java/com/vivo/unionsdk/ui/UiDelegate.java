/*
 * Base for dialog-style UI held on a host activity along with its parameters. Subclasses must name
 * a dialog type. Attach, close and show default to no-ops, and back handling returns false.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

public abstract class UiDelegate {
    protected final Activity activity;
    protected final Map<String, String> params;

    public UiDelegate(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public abstract int getDialogType();

    public void onAttach() {
    }

    public void onClose() {
    }

    public void showDialog() {
    }

    public boolean handleBack() {
        return false;
    }
}
