// Stand-in for the vivo union SDK's real-name query callback type.
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealNameEnable, int age);

    void onGetRealNameInfoFailed();
}
