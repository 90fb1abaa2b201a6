// Stand-in for the vendor's SDK entry point, which is outside code not shipped with this app:
// it only records that the app started it.
package com.vendor;

public final class VendorSdk {
    public static boolean started;

    public static void start() {
        started = true;
    }
}
