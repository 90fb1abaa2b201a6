/*
 * Downloads a plugin archive, checks it and installs it through the plugin loader, then reports
 * the result. fetchAndInstall starts an asynchronous load. Its listener copies the stream into the
 * app's files directory and calls installFromFile, which hands off to verifyAndInstall.
 * verifyAndInstall reads a version number from the archive's meta-data and compares the file
 * digest with the request's signature before calling PluginLoader.install. The integer it returns
 * decides whether the listener uninstalls and which outcome StabilityReporter records.
 */
package com.vivo.unionsdk.install.apk;

import app.crypto.StringDecoder;
import crypto.TextDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.module.update.check.model.InstallRequest;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.io.File;
import java.io.InputStream;

public class ApkInstaller {

    /**
     * Public entry point; it only delegates, so callers get the result codes listed on
     * verifyAndInstall.
     */
    public static int installFromFile(Context context, String s, InstallRequest installRequest) {
        return verifyAndInstall(context, s, installRequest);
    }

    // Result codes: 0 installed, -1 bad arguments, 2 no version in meta-data,
    // 3 unreadable archive, 4 digest mismatch, 5 plugin install failed.
    private static int verifyAndInstall(Context context, String apkPath, InstallRequest request) {
        // A null context or a null request skips all checks and falls through to -1.
        if (context != null && request != null) {
            int metaDataVersion;
            try {
                // 128 = PackageManager.GET_META_DATA
                PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 128);
                // The package manager gives null when the file cannot be parsed as an archive,
                // which is reported as code 3.
                if (packageArchiveInfo == null) {
                    LogUtils.d(StringDecoder.decode(new byte[]{}, 165),
                            StringDecoder.decode(new byte[]{}, 197));
                    return 3;
                }
                // When the archive declares no meta-data, metaData is null and the
                // NullPointerException is caught below, so the version becomes 0 and the method
                // returns 2.
                Object value = packageArchiveInfo.applicationInfo.metaData.get(StringDecoder.decode(new byte[]{}, 63));
                if (value != null) {
                    metaDataVersion = Helpers.stringToInt(value.toString(), 0);
                } else {
                    metaDataVersion = 0;
                }
            } catch (Exception e1) {
                LogUtils.e(StringDecoder.decode(new byte[]{}, 152),
                        StringDecoder.decode(new byte[]{}, 159), e1);
                metaDataVersion = 0;
            }
            // A version of 0 from any of the three branches counts as missing, so an archive whose
            // meta-data version is literally 0 is also rejected.
            if (metaDataVersion == 0) {
                LogUtils.e(StringDecoder.decode(new byte[]{}, 226),
                        StringDecoder.decode(new byte[]{}, 219));
                return 2;
            }
            File file = new File(apkPath);
            String fileDigest = FileUtils.digest(file, StringDecoder.decode(new byte[]{}, 155));
            // An empty signature or an empty digest is rejected, so a request without a signature
            // never installs. The match ignores case, so "AB12" equals "ab12".
            if (TextUtils.isEmpty(request.signature) || TextUtils.isEmpty(fileDigest) || !request.signature.equalsIgnoreCase(fileDigest)) {
                LogUtils.e(TextDecoder.decode(new byte[]{}, 29),
                        StringDecoder.decode(new byte[]{}, 170));
                return 4;
            }
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.retryCount = -1;
            updateInfo.filePath = FileUtils.digest(file, StringDecoder.decode(new byte[]{}, 226));
            updateInfo.packageName = request.packageName;
            updateInfo.versionCode = request.versionCode;
            // The version read from meta-data travels to the plugin loader in the state field.
            updateInfo.state = metaDataVersion;
            updateInfo.versionName = apkPath;
            boolean installed = PluginLoader.install(context, updateInfo);
            LogUtils.d(TextDecoder.decode(new byte[]{}, 186), TextDecoder.decode(new byte[]{}, 111) + installed);
            if (!installed) {
                return 5;
            }
            return 0;
        }
        LogUtils.d(StringDecoder.decode(new byte[]{}, 37),
                TextDecoder.decode(new byte[]{}, 105));
        return -1;
    }

    public static void fetchAndInstall(final Context context, final InstallRequest request) {

        // A null request returns before any load starts, so nothing is sent to StabilityReporter.
        if (request == null) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, 55), TextDecoder.decode(new byte[]{}, 248));
            return;
        }

        LogUtils.d(TextDecoder.decode(new byte[]{}, 169), TextDecoder.decode(new byte[]{}, 127) + request.packageName);

        // The listener runs when the load finishes, so this method returns before anything is
        // installed.
        DataLoader.load(request.filePath, 1, null, new DataLoadListener() {
            @Override
            public void onDataLoaded(InputStream inputStream) {
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.versionCode = request.versionCode;
                updateInfo.packageName = request.packageName;
                updateInfo.retryCount = -1;
                String versionCode = String.valueOf(updateInfo.versionCode);

                // The version is recorded as pending before the copy, so it is recorded even when
                // the copy or install later fails.
                StabilityReporter.recordPendingVersion(context, String.valueOf(updateInfo.versionCode));
                // Each package name maps to one fixed path under the files directory.
                String apkPath = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 233) + request.packageName;

                boolean success = FileUtils.copyToFile(inputStream, new File(apkPath), false);
                if (success) {
                    int resultCode = ApkInstaller.installFromFile(context, apkPath, request);
                    // Any non-zero code (-1 or 2 to 5) triggers an uninstall using an UpdateInfo
                    // that carries only the package name, version code and retry count.
                    if (resultCode != 0) {
                        LogUtils.e(TextDecoder.decode(new byte[]{}, 226), TextDecoder.decode(new byte[]{}, 67));
                        // A failing uninstall is caught and logged, so the failure report below is
                        // still sent.
                        try {
                            PluginLoader.uninstall(context, updateInfo);
                        } catch (Exception e2) {
                            LogUtils.e(TextDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 138));
                        }
                        StabilityReporter.reportInstallResult(context, 1, resultCode, versionCode);
                        return;
                    } else {
                        LogUtils.d(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 177));
                        StabilityReporter.reportInstallResult(context, 0, resultCode, versionCode);
                        return;
                    }
                }
                // A failed copy is reported with code 1, which verifyAndInstall never returns, so
                // copy failures stay distinguishable from install failures.
                StabilityReporter.reportInstallResult(context, 1, 1, versionCode);
                LogUtils.e(TextDecoder.decode(new byte[]{}, 203), TextDecoder.decode(new byte[]{}, 58));
            }

            @Override
            public void onDataLoadFailed(RequestError requestError) {
                // A failed load is only logged; StabilityReporter gets no result for it.
                LogUtils.e(StringDecoder.decode(new byte[]{}, 176), TextDecoder.decode(new byte[]{}, 169));
            }
        }, null);
    }
}
