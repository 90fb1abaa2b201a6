package com.vivo.unionsdk.dynamic.stability;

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
        LogUtils.e(TAG, (crash ? "crash: " : "exception: ") + Log.getStackTraceString(throwable));
    }
}
