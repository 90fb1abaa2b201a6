// Stand-in for the vivo union SDK's client interface (the calls that its client answers).
package com.vivo.unionsdk.open.shared;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

public interface ISdkClient {
    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);
}
