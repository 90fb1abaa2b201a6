// Stands in for GDT's com.qq.e.comm.plugin.download action callback (obfuscated in the SDK): the confirm and cancel clicks of a download confirm dialog.
package com.qq.e.comm.plugin.download;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.model.AdItem;
import app.scratch.TouchAction;

public abstract class AdActionCallback {
    public final List<ActionEntry> actions = new ArrayList<>();

    public AdActionCallback(AdActionHandler handler, AdItem adItem) {
        initActions();
    }

    public abstract void initActions();

    public View findTarget(View root) {
        return root;
    }

    public void onCancelClick(TouchAction action) {
    }

    public void onConfirmClick(TouchAction action) {
    }

    public static class ActionEntry {
        public final ActionKeys keys;

        public ActionEntry(ActionKeys keys) {
            this.keys = keys;
        }
    }
}
