/*
 * Static holder for one Context; it is null until set is called.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

public class ClientContext {
    private static Context context;

    public static void set(Context appContext) {
        context = appContext;
    }

    public static Context get() {
        return context;
    }
}
