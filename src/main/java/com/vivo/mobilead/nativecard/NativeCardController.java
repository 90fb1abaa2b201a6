/*
 * Guards creating and showing a small native card ad. The constructor stores the position id and a
 * fresh request id, then builds a NativeSmallCardAd only when activity, params and position id are
 * present and GalbeTecHelper reports initialized. Otherwise it reports through AdErrorReporter and
 * returns with impl left null. show displays the ad at most once per controller, and destroy
 * forwards to impl when it exists.
 */
package com.vivo.mobilead.nativecard;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.AdErrorReporter;
import com.vivo.mobilead.util.ClientConfig;

public class NativeCardController {
    /**
     * Volatile so the flag written by show is visible across threads.
     */
    private volatile boolean exposed = false;
    private String positionId;
    private String requestId;
    private NativeSmallCardAd impl;

    public NativeCardController(Activity activity, AdParams adParams, VivoNativeSmallCardListener listener, NativeCardCallback callback) {
        // Falls back to an empty id so the error reports below still have a non-null position.
        positionId = adParams == null ? "" : adParams.getPositionId();
        requestId = ClientConfig.createRequestId();
        // An empty position id with non-null activity and params is only logged, not reported.
        if (activity == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            VOpenLog.e(SecretDecoder.decryptBase64(new byte[]{}, 201), LogBinding.decode(new byte[]{}, 189));
            if (activity == null) {
                AdErrorReporter.report(positionId, requestId, SecretDecoder.decryptBase64(new byte[]{}, 240), String.valueOf(1), String.valueOf(1), String.valueOf(5));
            }
            if (adParams == null) {
                AdErrorReporter.report(positionId, requestId, LogBinding.decode(new byte[]{}, 231), String.valueOf(1), String.valueOf(1), String.valueOf(5));
            }
            return;
        }

        // Checked after the argument checks; failing it also leaves impl null, so show and destroy
        // do nothing to an ad.
        if (!GalbeTecHelper.from().isInitialized()) {
            AdErrorReporter.report(positionId, requestId, LogBinding.decode(new byte[]{}, 99), String.valueOf(1), String.valueOf(1), String.valueOf(5));
            return;
        }
        impl = new NativeSmallCardAd(activity, adParams, listener, callback);
    }

    public void destroy() {
        if (impl != null) {
            impl.destroy();
        }
    }

    public void show() {
        if (exposed) {
            // A repeat call is reported, and the block below then skips it.
            AdErrorReporter.report(positionId, requestId, SecretDecoder.decryptBase64(new byte[]{}, 210), String.valueOf(1), String.valueOf(1), String.valueOf(5));
        }
        if (!exposed) {
            // Set even when impl is null, so later calls report a repeat though nothing was shown.
            exposed = true;
            if (impl != null) {
                // Sets show type 2 on the shared helper just before impl.show.
                GalbeTecHelper.from().setShowType(2);
                impl.show();
            }
        }
    }
}
