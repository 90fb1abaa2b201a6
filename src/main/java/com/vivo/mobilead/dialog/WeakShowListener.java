/*
 * Wraps a dialog show listener in a weak reference, so a dialog that holds this wrapper does not
 * keep the real listener reachable.
 */
package com.vivo.mobilead.dialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakShowListener<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final WeakReference<T> listenerRef;

    public WeakShowListener(T originalListener) {
        listenerRef = new WeakReference<T>(originalListener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        DialogInterface.OnShowListener originalListener = listenerRef.get();
        // Once the wrapped listener has been collected, show events are dropped without any
        // notice.
        if (originalListener != null) {
            originalListener.onShow(dialog);
        }
    }
}
