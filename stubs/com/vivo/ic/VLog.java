// Stand-in for VLog of the vivo ad SDK maker's common library (com.vivo.ic), which is not here:
// the library's log, written to the platform log.
package com.vivo.ic;

import android.util.Log;

public class VLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
