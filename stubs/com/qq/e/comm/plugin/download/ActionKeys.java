// Stands in for GDT's com.qq.e.comm.plugin.download action keys (obfuscated in the SDK): the keys of an action's target view.
package com.qq.e.comm.plugin.download;

import android.view.View;

public class ActionKeys {
    public final View target;

    public ActionKeys(View target) {
        this.target = target;
    }

    public static ActionKeys of(View target) {
        return new ActionKeys(target);
    }
}
