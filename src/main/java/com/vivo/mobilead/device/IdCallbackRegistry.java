/*
 * Turns a synchronous device id lookup into a callback result. Nothing is kept, and the answer is
 * given on the caller's thread before register returns.
 */
package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.provider.DeviceIdManager;

public final class IdCallbackRegistry {
    // Asks the id service of the device's maker (the per-vendor fetchers).
    public static void register(Context context, IdCallback callback) {
        try {
            String oaid = new DeviceIdManager(context).getDeviceId();
            // A null or empty id counts as a failure. An exception thrown by onSuccess itself is
            // also caught below and passed to onError.
            if (TextUtils.isEmpty(oaid)) {
                callback.onError(new IllegalStateException("no OAID"));
            } else {
                callback.onSuccess(oaid);
            }
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
