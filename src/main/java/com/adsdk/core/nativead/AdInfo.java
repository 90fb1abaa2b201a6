/*
 * Pairs a view binder with an optional view; getView returns the given view, or the binder's root
 * view when none was passed.
 */
package com.adsdk.core.nativead;

import android.view.View;

public class AdInfo {
    private final NativeViewBinder binder;
    private final View view;

    public AdInfo(NativeViewBinder binder, View view) {
        this.binder = binder;
        this.view = view;
    }

    public View getView() {
        return view != null ? view : NativeViewBinder.getRootView(binder);
    }
}
