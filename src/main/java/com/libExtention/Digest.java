/*
 * Constant holder for the agreement screen's string resource ids: the agreement body with and
 * without a version, and the same two in dialog form. It also holds label and description pairs
 * for privacy, truth and child ads, and the cancel dialog's two button texts. Each field only
 * copies an R.string id.
 */
package com.libExtention;

import com.ixtemex.R;

public final class Digest {
    public static final int agreementText = R.string.agreement_text;
    public static final int agreementTextWithVersion = R.string.agreement_text_with_version;
    public static final int dialogAgreementText = R.string.agreement_dialog_text;
    public static final int dialogAgreementTextWithVersion = R.string.agreement_dialog_text_with_version;
    public static final int privacyLabel = R.string.agreement_privacy_label;
    public static final int privacyDescription = R.string.agreement_privacy_description;
    public static final int truthLabel = R.string.agreement_truth_label;
    public static final int truthDescription = R.string.agreement_truth_description;
    public static final int childAdLabel = R.string.agreement_child_ad_label;
    public static final int childAdDescription = R.string.agreement_child_ad_description;
    public static final int cancelDialogPositive = R.string.agreement_cancel_positive;
    public static final int cancelDialogNegative = R.string.agreement_cancel_negative;
}
