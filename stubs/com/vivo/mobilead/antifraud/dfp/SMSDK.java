// Stand-in for the third-party device-fingerprint SDK (SMSDK) that the anti-fraud code calls; it is not in this
// tree and makes no fingerprint: a stored id is handed back as it was read.
package com.vivo.mobilead.antifraud.dfp;

public final class SMSDK {
    public static String xx6(String value, String name) {
        return value;
    }
}
