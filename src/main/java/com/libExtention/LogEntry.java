/*
 * Style resource ids for the cancel and age limit dialogs; both point to ConfigDialog.
 */
package com.libExtention;

import com.ixtemex.R;

public final class LogEntry {
    public static final int cancelDialogStyle = R.style.ConfigDialog;
    public static final int ageLimitDialogStyle = R.style.ConfigDialog;
}
