package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

// Hands the caller the device id known here; when asked to, also asks the server for its id, which reaches the
// caller through the server-id callback.
final class DeviceIdFetchTask implements Runnable {
    private final DeviceIdProvider provider;
    private final boolean askServer;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    DeviceIdFetchTask(DeviceIdProvider provider, boolean askServer, VivoAntiFraud.IDeviceIdCallback callback) {
        this.provider = provider;
        this.askServer = askServer;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSuccess(provider.getDeviceId());
        }
        if (askServer) {
            VivoAntiFraud.serverIdCallback = callback;
            provider.triggerRetry();
        }
    }
}
