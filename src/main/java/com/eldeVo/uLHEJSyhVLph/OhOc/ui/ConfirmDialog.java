/*
 * Shows a custom dialog built from an inflated layout that neither the back key nor an outside
 * touch can close. Pressing its button stores a boolean flag through PrefsHelper, records a
 * tracking event, closes the dialog and then calls the listener's onRealNameRequired if a listener
 * is set. Every constructor runs initView, so the view and click handler exist before any show.
 */
package com.eldeVo.uLHEJSyhVLph.OhOc.ui;

import app.crypto.StringDecoder;
import app.res.ResourceIdsThree;
import app.res.ResourceIdsTwo;
import app.util3.PrefsHelper;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalravia.EventTracker;

import dialog.DialogListener;

public class ConfirmDialog extends Dialog {
    private DialogListener listener;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public void initView() {
        // Inflated with no parent, because setContentView below makes the dialog's window its
        // container.
        View view = LayoutInflater.from(getContext()).inflate(ResourceIdsTwo.deltaId, null);
        view.findViewById(ResourceIdsThree.deltaId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the event are written before dismiss and before the listener call,
                // so both are recorded even when no listener is set.
                PrefsHelper.putBoolean2(StringDecoder.decryptString(new byte[]{}, 0), StringDecoder.decryptString(new byte[]{}, 82), true);
                EventTracker.trackEventWithDeviceInfo(StringDecoder.decryptString(new byte[]{}, 141));
                dismiss();
                // The listener is read at click time, so setListener may be called any time after
                // construction and before the click.
                if (listener != null) {
                    listener.onRealNameRequired();
                }
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }
}
