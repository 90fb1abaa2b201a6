/*
 * Deferred task that starts SDK initialization. When run, it takes the init params, the dynamic
 * client and the init helper from the manager held by the ClientReadyCallback. It then calls the
 * helper's init with these, that callback's context, app key and config init callback, and the
 * finished callback it was built with.
 */
package com.vivo.unionsdk.client.loader;

import java.util.Map;

class ClientInitRunnable implements Runnable {
    private final ClientReadyCallback outer;
    private final InitFinishedCallback callback;

    ClientInitRunnable(ClientReadyCallback outer, InitFinishedCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void run() {
        @SuppressWarnings("unchecked")
        Map<String, String> initParams = SdkManager.getInitParams(outer.manager);
        SdkManager.getInitHelper(outer.manager).init(SdkManager.getDynamicClient(outer.manager), outer.context,
                outer.appKey, initParams, callback, outer.configInfo.getInitCallback());
    }
}
