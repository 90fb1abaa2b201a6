/*
 * Callback for press and release on an ad view, plus a release call.
 */
package com.vivo.mobilead.unified.base.widget.interaction;

import android.view.View;

public interface AdEventListener {
    void onPressed(View view);

    void onReleased(View view);

    void release();
}
