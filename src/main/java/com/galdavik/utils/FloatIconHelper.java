/*
 * Declares a boxed delay constant and four key strings, each resolved once when the class loads.
 * showFloatViews takes the host activity and a flag for whether this is the first display; its
 * body and the three private show helpers contain no statements.
 */
package com.galdavik.utils;

import android.app.Activity;

public class FloatIconHelper {

    /**
     * Boxed Long, so it unboxes wherever a primitive long is needed.
     */
    private static final Long SHOW_DELAY = 2500L;

    private static final String KEY_EMAIL = app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 129);

    private static final String KEY_QQ = app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 141);

    private static final String KEY_SHOW_PRIVACY = app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 82);

    private static final String KEY_SHOW_MORE = app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 84);

    public static void showFloatViews(Activity context, boolean isFirstShow) {
    }

    private static void showFeedbackFloatIcon(Activity context) {
    }

    private static void showPrivacyIcon(Activity context) {
    }

    private static void showMoreGameFloatIcon(Activity context) {
    }
}
