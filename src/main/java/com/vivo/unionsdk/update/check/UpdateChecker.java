/*
 * Runs the update check and, for a result delivered while Wi-Fi is connected, passes the
 * InstallRequest to ApkInstaller to fetch and install. checkForUpdate supplies the callback to
 * UpdateRequest. handleUpdate is also public, so an InstallRequest can be dispatched directly
 * without the network check.
 */
package com.vivo.unionsdk.update.check;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.install.apk.ApkInstaller;
import com.vivo.unionsdk.install.apk.UpdateRequest;
import com.vivo.unionsdk.module.update.check.model.InstallRequest;
import app.util3.LogUtils;
import com.vivo.unionsdk.utils.NetworkUnit;

public class UpdateChecker {
    public static void handleUpdate(Context context, InstallRequest request) {
        dispatchUpdate(context, request);
    }

    public static void checkForUpdate(final Context context) {
        UpdateRequest.requestUpdate(context, new UpdateRequest.UpdateCallback() {
            public void onUpdateLoaded(InstallRequest installRequest) {
                // A null request is only logged, and no install is attempted.
                if (installRequest == null) {
                    LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 117), SecretDecoder.decryptBase64(new byte[]{}, 67));
                    return;
                }
                String tag = StringDecoder.decode(new byte[]{}, 65);
                String prefix = SecretDecoder.decryptBase64(new byte[]{}, 175);
                String filePath = installRequest.filePath;
                LogUtils.d(tag, prefix + filePath);
                // Updates are only applied automatically over Wi-Fi.
                if (NetworkUnit.isWifiConnected(context)) {
                    LogUtils.d(StringDecoder.decode(new byte[]{}, 46), SecretDecoder.decryptBase64(new byte[]{}, 103));
                    // Without Wi-Fi the request is dropped at this point, because this code keeps
                    // no copy and schedules no retry.
                    handleUpdate(context, installRequest);
                }
            }
        });
    }

    private static void dispatchUpdate(Context context, InstallRequest request) {
        ApkInstaller.fetchAndInstall(context, request);
    }
}
