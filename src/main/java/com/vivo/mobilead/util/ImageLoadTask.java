package com.vivo.mobilead.util;

import app.util3.LogUtils;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.unified.base.bridge.AdWidgetHost;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
        if (!cache.hasImage(url)) {
            download(cache);
        }
        if (listener != null) {
            listener.onImageLoaded(url, cache.getSampledBitmap(url, sampleSize));
        }
    }

    private void download(PageCache cache) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                cache.putImage(url, in);
                in.close();
            }
        } catch (IOException e) {
            LogUtils.e(PageCache.getTag(), e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
