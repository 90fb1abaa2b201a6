/*
 * Answers a real-name call by asking the ISdkClient for real-name info on the call's Activity. It
 * then turns either callback outcome into a string map and hands that map to the call's
 * SdkCallback.
 */
package com.vivo.unionsdk.call.handler;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameCallHandler implements CallHandler {
    @Override
    public void execute(ISdkClient sdkClient, final SdkCall call) {
        // The call's context must be an Activity, otherwise this cast throws ClassCastException
        // before the client is asked.
        sdkClient.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                // On failure the map carries a single entry.
                Map<String, String> result = new HashMap<>();
                result.put(LogBinding.decode(new byte[]{}, 2), String.valueOf(true));
                call.getCallback().onSdkResult(result);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRealNameEnable, int age) {
                Map<String, String> result = new HashMap<>();
                // On success three entries are sent, each as a string: a flag set to "true", the
                // enable state, and the age, so age 18 arrives as "18".
                result.put(SecretDecoder.decryptBase64(new byte[]{}, 175), String.valueOf(true));
                result.put(SecretDecoder.decryptBase64(new byte[]{}, 217), String.valueOf(isRealNameEnable));
                result.put(LogBinding.decode(new byte[]{}, 243), String.valueOf(age));
                call.getCallback().onSdkResult(result);
            }
        });
    }
}
