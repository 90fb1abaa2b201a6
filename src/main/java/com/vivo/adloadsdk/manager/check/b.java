/*
 * Receives download events. ApkInstaller's implementation loads the entity given to a and logs
 * onError, and ignores the other events.
 */
package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.AdEntity;

public interface b {
    void a(AdEntity entity);

    void onDownloadStart(long downloaded, long total);

    void onError(int code, String message);

    void onPaused();

    void onProgressUpdate(int progress);
}
