package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import app.util.MainThreadUtil;

// Runs the client's next init step on the main thread once the host context is set up.
public class HookManager {
    public static void start(Context context, String hostPackage, Runnable next) {
        MainThreadUtil.runOnMainThread(next);
    }
}
