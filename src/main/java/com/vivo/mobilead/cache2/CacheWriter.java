/*
 * Download callback that only reports failures. A null or unsuccessful result, when adData is
 * present, goes to AdReporter with the time since this object was built, so the object should be
 * made when the download starts.
 */
package com.vivo.mobilead.cache2;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.net.DownloadRequest;
import com.vivo.mobilead.net.ResponseCallback;
import com.vivo.mobilead.util.AdReporter;

public class CacheWriter implements ResponseCallback<DownloadRequest.Result> {
    private final AdData adData;
    private final String url;
    private final long startTime;

    public CacheWriter(AdData adData, String url) {
        this.adData = adData;
        this.url = url;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onResponse(DownloadRequest.Result result) {
        if ((result == null || !result.success) && adData != null) {
            AdReporter.reportDownloadFailure(adData.getTypeName(), adData, adData.getConfigValue(), startTime, 0, url, System.currentTimeMillis() - startTime);
        }
    }
}
