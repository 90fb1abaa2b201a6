/*
 * Receives download progress as a percent, completion, failure with a reason and description, and
 * app installation.
 */
package com.adsdk.core.nativead;

/**
 * 下载监听
 */
public interface DownloadListener2 {

    void downloadActive(int percent);

    void downloadFinished();

    void downloadFailed(int reason, String description);

    void appInstalled();


}
