/*
 * Download callbacks: start with byte counts, progress, pause, error with code, and the finished
 * file.
 */
package com.vivo.mobilead.bridge;

import java.io.File;

public interface PluginDownloadListener {
    void onDownloadComplete(File file);

    void onDownloadStart(long downloaded, long total);

    void onError(int code, String message);

    void onPaused();

    void onProgressUpdate(int progress);
}
