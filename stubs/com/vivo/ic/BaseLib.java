// Stand-in for BaseLib of the vivo ad SDK maker's common library (com.vivo.ic), which is not here:
// keeps the application context and the tag that the library is started with.
package com.vivo.ic;

import android.content.Context;

public class BaseLib {
    private static Context context;
    private static String tag;

    public static void init(Context context, String tag) {
        BaseLib.context = context.getApplicationContext();
        BaseLib.tag = tag;
    }
}
