// Stand-in for the vivo union SDK's client init callback (com.vivo.unionsdk.open); the service behind it is not in this app.
package com.vivo.unionsdk.open;

public interface SdkInitCallback {
    void onInitFinished();
}
