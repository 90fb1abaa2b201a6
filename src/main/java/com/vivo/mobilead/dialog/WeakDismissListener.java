/*
 * Forwards dialog dismiss events to a listener that is held only through a weak reference, so the
 * dialog does not keep that listener reachable.
 */
package com.vivo.mobilead.dialog;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.DialogInterface;

import com.vivo.mobilead.util.VADLog;

import java.lang.ref.WeakReference;

public class WeakDismissListener<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    protected WeakReference<T> listenerRef;
    public WeakDismissListener(T originalListener){
        listenerRef = new WeakReference<T>(originalListener);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        try{
            DialogInterface.OnDismissListener originalListener = listenerRef.get();
            // Once the listener has been collected, the dismiss is dropped; any throwable it
            // raises is logged rather than passed on to the dialog.
            if(originalListener != null) originalListener.onDismiss(dialog);
        }catch(Throwable throwable){
            String msg = SecretDecoder.decryptBase64(new byte[]{},82) + throwable.getMessage();
            VADLog.e(LogBinding.decode(new byte[]{},34),msg);
        }
    }
}
