/*
 * Stores a package's state, progress and total as one comma-joined string in multi-process shared
 * preferences; for example state 2, progress 50 and total 1024 give "2,50,1024". Nothing is
 * written when no context is held.
 */
package app.sync;

import android.content.Context;

import app.core.AppContextHolder;

public class StateSync {

    public static void persist(String packageName, int state, int progress, long total) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return;
        }
        context.getSharedPreferences("apk_state", Context.MODE_MULTI_PROCESS).edit()
                .putString(packageName, state + "," + progress + "," + total).apply();
    }
}
