// Stand-in for the vivo union SDK's vibrate status callback (com.vivo.unionsdk.open); the service behind it is not in this app.
package com.vivo.unionsdk.open;

public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
