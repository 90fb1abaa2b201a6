/*
 * Holds the layout resource ids for the agreement activity, its cancel dialog and the age limit
 * dialog.
 */
package com.libExtention;

import com.ixtemex.R;

public final class EventSender {
    public static final int activityLayout = R.layout.agreement_activity;
    public static final int cancelDialogLayout = R.layout.agreement_cancel_dialog;
    public static final int ageLimitDialogLayout = R.layout.age_limit_dialog;
}
