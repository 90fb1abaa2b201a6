// Stand-in for the vivo union SDK's secretary handler (com.vivo.unionsdk.open); the service behind it is not in this app.
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean enable, int count);

    void onMessageCountChanged(int count);
}
