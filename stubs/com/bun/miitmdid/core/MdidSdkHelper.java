// Stand-in for the MIIT mdid SDK's MdidSdkHelper: this host has no OAID service, so the listener is told
// that ids are not supported and gets no supplier.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
    }
}
