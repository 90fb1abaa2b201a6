/*
 * Asks a remote endpoint through DataLoader whether a newer package is available, and hands a
 * qualifying result to an UpdateCallback. requestUpdate gathers device, network and
 * current-version fields into a parameter map. It then gives DataLoader a parser that turns the
 * JSON reply into an InstallRequest and a load callback that filters it. The locally known
 * UpdateInfo is read once before loading and captured, so the filter compares against that
 * snapshot. The caller's callback is reached only when the reply is newer, not already installed
 * and flagged as needing an update; every other outcome, failures included, only logs.
 */
package com.vivo.unionsdk.install.apk;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.update.PluginRegistry;
import com.vivo.unionsdk.module.update.check.model.InstallRequest;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Device;
import com.vivo.ic.jsonparser.JsonParserUtil;
import app.util3.LogUtils;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateRequest {
    public static void requestUpdate(final Context context, final UpdateCallback callback) {
        // Every value is a string, so numbers go through String.valueOf, and the known version is
        // sent as 0 when no UpdateInfo is registered.
        HashMap<String, String> params = new HashMap();
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 66), ReportHelper.getInstance(context).getUuid());
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 29), Device.getProductName());
        params.put(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 28));
        params.put(StringDecoder.decode(new byte[]{}, 205), Build.VERSION.RELEASE);
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 3), String.valueOf(Build.VERSION.SDK_INT));
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 97), NetworkUnit.getConnectionType(context));
        params.put(StringDecoder.decode(new byte[]{}, 162), String.valueOf(4771));
        UpdateInfo updateInfo = PluginRegistry.getInstance(context).getUpdateInfo();
        params.put(StringDecoder.decode(new byte[]{}, 178), String.valueOf(updateInfo != null ? updateInfo.versionCode : 0));
        // Captured as a final variable so the anonymous callback can compare the reply against the
        // version known when the request was built.
        final UpdateInfo installedInfo = updateInfo;
        DataLoadCallback loadCallback = new DataLoadCallback() {
            // A failed load only logs and never invokes the caller's callback, so the caller gets
            // no result at all in that case.
            public void onDataLoadFailed(RequestError error) {
                LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 86), SecretDecoder.decryptBase64(new byte[]{}, 16));
            }

            public void onDataLoadSucceeded(DataResult data) {
                // Example: with a known versionCode of 3, a reply of 5 passes the check below,
                // while a reply of 3 or 2 falls to the final log branch; with no known info, any
                // reply passes.
                InstallRequest updateInfo = (InstallRequest) data;
                // Only offer versions newer than the one already known locally.
                if (installedInfo == null || installedInfo.versionCode < updateInfo.versionCode) {
                    // A reply whose file path the registry reports as already installed is dropped
                    // here, even when it is newer.
                    if (PluginRegistry.getInstance(context).isInstalled(updateInfo.filePath)) {
                        String tag = SecretDecoder.decryptBase64(new byte[]{}, 10);
                        LogUtils.d(tag, SecretDecoder.decryptBase64(new byte[]{}, 157) + updateInfo.filePath);
                    } else if (updateInfo.needsUpdate) {
                        callback.onUpdateLoaded(updateInfo);
                    } else {
                        LogUtils.d(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 135));
                    }
                } else {
                    LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 182));
                }
            }
        };
        DataParser dataParser = new DataParser() {
            public DataResult parseData(JSONObject jsonObject) {
                InstallRequest updateInfo = new InstallRequest();
                // A null reply yields needsUpdate false, which can never reach the caller's
                // callback.
                if (jsonObject == null) {
                    updateInfo.needsUpdate = false;
                    return updateInfo;
                }
                updateInfo.needsUpdate = JsonParserUtil.getBoolean(StringDecoder.decode(new byte[]{}, 34), jsonObject);
                updateInfo.filePath = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[]{}, 95), jsonObject);
                updateInfo.versionCode = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 38), jsonObject);
                updateInfo.packageName = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[]{}, 234), jsonObject);
                JsonParserUtil.getLong(SecretDecoder.decryptBase64(new byte[]{}, 51), jsonObject);
                updateInfo.signature = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 219), jsonObject);
                return updateInfo;
            }
        };
        DataLoader.load(StringDecoder.decode(new byte[]{}, 87), params, loadCallback, dataParser);
    }

    public interface UpdateCallback {
        void onUpdateLoaded(InstallRequest installRequest);
    }
}
