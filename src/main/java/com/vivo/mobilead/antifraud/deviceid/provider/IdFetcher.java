/*
 * Maps a no-argument fetchId onto DeviceIdFetcher's getId, so each subclass's lookup goes through
 * the timed fetchId(long). It also gives subclasses a shared OAID read through MdidSdkHelper.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public abstract class IdFetcher extends DeviceIdFetcher {
    public abstract String fetchId();

    @Override
    public final String getId() {
        return fetchId();
    }

    // The OAID that the MIIT mdid SDK hands its listener; "" when it has none.
    static String readMdidOaid(Context context) {
        // A one-element array lets the anonymous listener store into it; only a value stored
        // before InitSdk returns is returned.
        final String[] oaid = {""};
        MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                if (isSupport && supplier != null && supplier.getOAID() != null) {
                    oaid[0] = supplier.getOAID();
                }
            }
        });
        return oaid[0];
    }
}
