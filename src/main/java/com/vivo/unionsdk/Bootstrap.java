/*
 * Stores the application context in ClientContext so that it can be fetched later through
 * ClientContext.get().
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.ClientContext;

public class Bootstrap {
    public static void init(Context context) {
        ClientContext.set(context.getApplicationContext());
    }
}
