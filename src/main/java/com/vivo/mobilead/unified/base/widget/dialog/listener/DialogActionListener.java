/*
 * Callback a dialog uses to report a user action on a view, with an action code, the click
 * position and a tagging flag.
 */
package com.vivo.mobilead.unified.base.widget.dialog.listener;

import android.view.View;

import com.vivo.mobilead.unified.base.widget.dialog.model.ClickInfo;

public interface DialogActionListener {
    void onAction(View view, int action, ClickInfo clickInfo, boolean postTagging);
}
