/*
 * Sends an object's string form to VADLog at debug level, but only while the static enabled flag
 * is true. The flag starts false and nothing here sets it.
 */
package com.vivo.mobilead.device;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.mobilead.util.VADLog;

public final class DebugLog {
    private static boolean enabled = false;

    public static void logDebug(Object obj) {
        if (!enabled) {
            return;
        }
        if (obj == null) {
            obj = SecretDecoder.decode(new byte[0], 38);
        }
        String message = obj.toString();
        VADLog.d(StringDecoder.decode(new byte[0], 120), message);
    }
}
