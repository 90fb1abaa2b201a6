// Stand-in for the third-party device-fingerprint SDK (SMSDK) that the anti-fraud code calls; it is not in this
// tree and makes no fingerprint: a stored id is handed back as it was read, a report's facts as they were given.
package com.vivo.mobilead.antifraud.dfp;

import android.content.Context;

public final class SMSDK {
    public static String xx6(String value, String name) {
        return value;
    }

    public static String v1(Context context, String skipped, String info, String token, String secret, String channel,
            Object extra) {
        return info;
    }
}
