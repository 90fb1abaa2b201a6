package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;

/**
 * Checks a context before showing UI. An Activity is usable only while neither finishing nor
 * destroyed, and any other non-null context passes.
 */
public class ContextValidator {

    public static boolean isValid(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    public static void runIfValid(ShowTask task, Context context) {
        if (isValid(context)) {
            // show runs only when the check passes; otherwise the task is silently dropped.
            task.show();
        }
    }
}
