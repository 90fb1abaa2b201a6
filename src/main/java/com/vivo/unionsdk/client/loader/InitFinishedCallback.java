/*
 * Forwards the finished-init event to the app's callback when one is set. It then stores the init
 * duration in the shared stability record and logs the whole record.
 */
package com.vivo.unionsdk.client.loader;

import app.crypto.SecretDecoder;

import com.vivo.unionsdk.open.SdkInitCallback;
import app.util3.LogUtils;

class InitFinishedCallback implements SdkInitCallback {
    final ClientReadyCallback outer;
    final long startTime;

    public InitFinishedCallback(ClientReadyCallback outer, long startTime) {
        this.outer = outer;
        this.startTime = startTime;
    }

    @Override
    public void onInitFinished() {
        // initCallback stays null unless setInitCallback was called, so the forward is skipped in
        // that case.
        if (SdkManager.getInitCallback(this.outer.manager) != null) {
            SdkManager.getInitCallback(this.outer.manager).onInitFinished();
        }

        // The record already went to StabilityReporter.report in onClientReady, so this duration
        // is set after that report and appears only in the log below.
        this.outer.record.initDuration = System.currentTimeMillis() - this.startTime;
        String message = SecretDecoder.decode(new byte[]{}, 214) + String.valueOf(this.outer.record);
        LogUtils.d(SecretDecoder.decode(new byte[]{}, 251), message);
    }
}
