/*
 * Fallback for call names the factory does not match; it only logs an error that includes the call
 * name.
 */
package com.vivo.unionsdk.call.handler;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import app.util3.LogUtils;

public class UnknownCallHandler implements CallHandler {
    @Override
    public void execute(ISdkClient client, SdkCall sdkCall) {
        // The call's callback is never invoked here, so whoever issued the call gets no result.
        String message = SecretDecoder.decryptBase64(new byte[]{}, 133) + sdkCall.getCall();
        LogUtils.e(LogBinding.decode(new byte[]{}, 232), message);
    }
}
