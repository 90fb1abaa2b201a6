/*
 * Base class for helpers that draw on behalf of a view they hold a reference to.
 */
package com.vivo.ad.nativecomponent;

import android.view.MotionEvent;
import android.view.View;

public abstract class BaseViewDrawer {
    protected final View targetView;

    public BaseViewDrawer(View view) {
        this.targetView = view;
    }

    /**
     * No-op by default. Subclasses override it to react to touch events their view forwards.
     */
    public void onTouchEvent(MotionEvent event) {
    }
}
