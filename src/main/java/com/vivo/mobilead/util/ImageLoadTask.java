package com.vivo.mobilead.util;

import app.util3.LogUtils;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DownloadRequest;
import com.vivo.mobilead.unified.base.bridge.AdWidgetHost;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Background task that ensures an image is in the page cache and then passes a bitmap sampled at
 * sampleSize to the host.
 */
public class ImageLoadTask extends SafeRunnable {
    private final String url;
    private final int sampleSize;
    private final AdWidgetHost listener;

    public ImageLoadTask(String url, int sampleSize, AdWidgetHost listener) {
        this.url = url;
        this.sampleSize = sampleSize;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        PageCache cache = PageCache.getInstance();
        // The download runs synchronously on this worker thread, and only when the cache has no
        // entry for the URL.
        if (!cache.hasImage(url)) {
            try {
                new AdHttpExecutor(new DownloadRequest(url, null)).execute(1);
            } catch (AdException e) {
                // A failed download is logged and the task still goes on to notify the listener.
                LogUtils.e(PageCache.getTag(), e.getMessage());
            }
        }
        if (listener != null) {
            // The bitmap is read from the cache after the download attempt. Without a listener,
            // the task only warms the cache.
            listener.onImageLoaded(url, cache.getSampledBitmap(url, sampleSize));
        }
    }
}
