/*
 * Drives plugin updates through a LoadListener. The listener is asked about the reporter's slot,
 * and it also downloads an entity whose type differs from currentId. The downloaded entity goes to
 * PluginManager.checkAndLoad, and query or download failures are only logged. installApk instead
 * hands an APK already on disk to PluginManager.verifyAndInstall.
 */
package com.vivo.adloadsdk.manager.base;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.datareporter.Reporter;
import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.check.b;
import com.vivo.adloadsdk.manager.check.c;
import com.vivo.adloadsdk.manager.entity.AdEntity;

import java.io.File;

public class ApkInstaller {
    private static final String TAG = "ApkInstaller";
    private final LoadListener listener;

    public ApkInstaller(LoadListener listener) {
        this.listener = listener;
    }

    // Asks the listener for the newest plugin of the slot; one other than the current is downloaded, verified and installed.
    public void submitCheck(final Application application, final LoadCallback callback, final int currentId, LoadListener loadListener) {
        // A listener passed with the call overrides the one given to the constructor. With
        // neither, the check ends silently and nothing is logged.
        final LoadListener updater = loadListener != null ? loadListener : listener;
        if (updater == null) {
            return;
        }
        // With no reporter the slot is 0, so the query still runs, for slot 0.
        Reporter report = LightApp.getInstance().getReport();
        updater.a(report == null ? 0 : report.getSlot(), new c() {
            @Override
            public void a(AdEntity entity) {
                // An entity of the type already running ends the check with no download and no
                // log.
                if (entity.getType() == currentId) {
                    return;
                }
                // The same listener that answered the query also downloads. Of the download
                // events, only completion and errors are acted on; start, pause and progress are
                // ignored.
                updater.a(application, entity, new b() {
                    @Override
                    public void a(AdEntity downloaded) {
                        // Verification and loading happen in PluginManager, and their outcome does
                        // not come back to this class.
                        PluginManager.getInstance().checkAndLoad(downloaded);
                    }

                    @Override
                    public void onDownloadStart(long downloaded, long total) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The message and code are joined with no separator, so the message
                        // "timeout" with code 5 is logged as "timeout5".
                        AdLog.w(TAG, message + code);
                    }

                    @Override
                    public void onPaused() {
                    }

                    @Override
                    public void onProgressUpdate(int progress) {
                    }
                });
            }

            @Override
            public void onFailure(String message, int errorCode) {
                AdLog.w(TAG, message + errorCode);
            }
        });
    }

    public void installApk(Context context, AdEntity plugin, CheckCallback callback, String apkPath) {
        // A null plugin is replaced by a new AdEntity, so verifyAndInstall always receives an
        // entity. apkPath is wrapped in a File without any check that the file exists.
        PluginManager.verifyAndInstall(new File(apkPath), plugin != null ? plugin : new AdEntity(), context, true, false, callback);
    }
}
