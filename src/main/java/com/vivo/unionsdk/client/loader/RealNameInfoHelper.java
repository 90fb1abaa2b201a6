/*
 * Gets real-name info by issuing an SdkCall with the Activity as context and a callback that reads
 * the returned string map. The map is turned back into the success or failure method of the given
 * real-name callback.
 */
package com.vivo.unionsdk.client.loader;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameInfoHelper {
    public static void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> params) {
                // A false success flag reports failure; otherwise the enable state and age are
                // parsed with false and 0 passed as defaults, so a map carrying only the flag and
                // "18" reports (false, 18).
                if (Helpers.stringToBoolean(params.get(LogBinding.decode(new byte[]{}, 40)), false)) {
                    callback.onGetRealNameInfoSucc(Helpers.stringToBoolean(params.get(LogBinding.decode(new byte[]{}, 241)), false), Helpers.stringToInt(params.get(LogBinding.decode(new byte[]{}, 229)), 0));
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // Nothing is returned; the result reaches the caller only through sdkCallback.
        SdkCall.newCall(SecretDecoder.decryptBase64(new byte[]{}, 78)).withContext(activity).setCallback(sdkCallback).call();
    }
}
