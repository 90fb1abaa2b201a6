/*
 * Contract for an ad dialog, parameterised by its data type. It takes the ad data, scene and
 * title, and reports dismiss, show and user actions through the listeners set on it.
 */
package com.vivo.mobilead.unified.base.widget.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.widget.dialog.listener.DialogActionListener;

public interface AdDialogView<T> {
    void setAdData(T data);

    void updateDescText();

    void setScene(int scene);

    void dismiss();

    void setTitle(String title);

    void setDismissListener(DialogInterface.OnDismissListener listener);

    void setShowListener(DialogInterface.OnShowListener listener);

    void setActionListener(DialogActionListener actionListener);
}
