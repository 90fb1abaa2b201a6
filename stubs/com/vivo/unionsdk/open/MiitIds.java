// Stand-in for the vivo union SDK's MIIT device ids entry (com.vivo.unionsdk.open); the service behind it is not in this app.
package com.vivo.unionsdk.open;

import android.content.Context;

public class MiitIds {
    public static IdInfo getDeviceAvalidIds(Context context) {
        return new IdInfo();
    }
}
