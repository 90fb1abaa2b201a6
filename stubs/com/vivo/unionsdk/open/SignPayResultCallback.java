// Stand-in for the vivo union SDK's sign-pay result callback (com.vivo.unionsdk.open); the service behind it is not in this app.
package com.vivo.unionsdk.open;

public interface SignPayResultCallback {
    void onSignPayResult(int code, String result);
}
