/*
 * View ids used by the agreement screen, its cancel dialog and the age limit dialog, each copied
 * from R.id. They cover the screen's root, content title, the truth, privacy and child ad texts,
 * the age tips image and its close, negative and positive buttons. They also cover the cancel
 * dialog's content and three buttons, and the age limit confirm button.
 */
package com.libExtention;

import com.ixtemex.R;

public final class ViewIds {
    public static final int rootLayout = R.id.agreement_root;
    public static final int contentTitle = R.id.agreement_content;
    public static final int truthText = R.id.agreement_truth;
    public static final int privacyText = R.id.agreement_privacy;
    public static final int childAdText = R.id.agreement_child_ad;
    public static final int ageTipsImage = R.id.agreement_age_tips;
    public static final int closeButton = R.id.agreement_close;
    public static final int negativeButton = R.id.agreement_negative;
    public static final int positiveButton = R.id.agreement_positive;
    public static final int dialogContent = R.id.cancel_content;
    public static final int dialogPositiveButton = R.id.cancel_positive;
    public static final int dialogNegativeButton = R.id.cancel_negative;
    public static final int dialogCloseButton = R.id.cancel_close;
    public static final int ageLimitConfirm = R.id.age_limit_confirm;
}
