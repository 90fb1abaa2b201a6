// Stand-in for the vivo union SDK's real-name callback (com.vivo.unionsdk.open); the service behind it is not in this app.
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
