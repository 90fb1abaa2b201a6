/*
 * A runnable that makes sure every image of one ad is available before reporting the ad as loaded.
 * The builder methods set the ad, a timeout in milliseconds and the callback. run dereferences the
 * ad and the callback without checks, so both must be set first. run walks the ad's image URLs in
 * order and skips any the page cache already holds. It downloads the rest. A failed download or a
 * passed deadline ends the walk through onRequestFailed; otherwise onAdLoaded is called once.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DownloadRequest;
import com.vivo.mobilead.unified.base.bridge.AdLoadCallback;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;

public class AdLoadTaskBuilder implements Runnable {
    private AdData adData;
    private long timeout;
    private AdLoadCallback callback;

    public static AdLoadTaskBuilder create() {
        return new AdLoadTaskBuilder();
    }

    public AdLoadTaskBuilder withAdData(AdData adData) {
        this.adData = adData;
        return this;
    }

    public AdLoadTaskBuilder withTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdLoadTaskBuilder withCallback(AdLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void run() {
        // The deadline is fixed once at the start and shared by all images. For example, a timeout
        // of 3000 started at time t gives up after t+3000, however many images there are.
        long deadline = System.currentTimeMillis() + timeout;
        try {
            for (String url : adData.getReportInfo().getImageUrls()) {
                if (PageCache.getInstance().hasImage(url)) {
                    continue;
                }
                DownloadRequest.Result result = (DownloadRequest.Result) new AdHttpExecutor(new DownloadRequest(url, null)).execute();
                // A null result or an unsuccessful one fails the whole ad with code 40214 and the
                // URL; later images are not tried.
                if (result == null || !result.success) {
                    throw new AdException(40214, url);
                }
                // The deadline is checked only after each download finishes, so a slow download is
                // never cut short. The ad still fails with 40212 even though that image arrived.
                if (System.currentTimeMillis() > deadline) {
                    throw new AdException(40212, url);
                }
            }
            callback.onAdLoaded(adData);
        } catch (AdException e) {
            try {
                callback.onRequestFailed(new AdError(e.getCode(), e.getErrorMsg(), adData.getConfigValue(), adData.getSignature()));
            } catch (JSONException ex) {
                VADLog.w(AdLoadTaskBuilder.class.getSimpleName(), String.valueOf(ex.getMessage()));
            }
        } catch (JSONException e) {
            VADLog.w(AdLoadTaskBuilder.class.getSimpleName(), String.valueOf(e.getMessage()));
            try {
                callback.onRequestFailed(new AdError(40214, String.valueOf(e.getMessage()), adData.getConfigValue(), adData.getSignature()));
            } catch (JSONException ex) {
                VADLog.w(AdLoadTaskBuilder.class.getSimpleName(), String.valueOf(ex.getMessage()));
            }
        }
    }
}
