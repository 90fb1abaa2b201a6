/*
 * Singleton that writes throwables to the error log. Once init runs, it installs a default
 * uncaught-exception handler that logs each crash and then passes it on to whichever handler was
 * set before.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.util.Log;

import app.util3.LogUtils;

public class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";
    private static final ExceptionReporter INSTANCE = new ExceptionReporter();

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable, boolean crash) {
        if (throwable == null) {
            return;
        }
        // The prefix tells a crash from a caught exception, and the whole stack trace, causes
        // included, goes into one error entry.
        LogUtils.e(TAG, (crash ? "crash: " : "exception: ") + Log.getStackTraceString(throwable));
    }

    // reports uncaught exceptions as crashes before the previous handler takes them
    public void init(Context context) {
        // The previous handler is captured before it is replaced, so the crash still reaches it.
        // Calling init again wraps the wrapper, and each crash is then logged once per call.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                report(throwable, true);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
