/*
 * Downloads one URL into PageCache when it is not there yet, then reads the cached result back
 * either as a bitmap or as bytes plus an optional file. call runs on a pool thread and only builds
 * an ImageResult. The caller then passes the outcome to onBitmapLoaded, onDataLoaded or onError,
 * each of which posts every registered listener to the main thread and clears the list. Until
 * then, addListener lets later requests for the same URL join.
 */
package com.vivo.mobilead.util.image;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util.MainThreadUtil;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.ImageResult;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DownloadRequest;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class AdFetchTask implements Callable<ImageResult> {

    Builder builder;
    /**
     * A Vector, so each add and each iteration step is synchronized per call; it starts with the
     * builder's listener if one was set.
     */
    List<ImageLoadListener> listeners;

    public AdFetchTask(Builder builder) {
        this.builder = builder;
        listeners = new Vector<>();
        if (builder.listener != null) {
            listeners.add(builder.listener);
        }
    }

    private void dispatch(SafeRunnable runnable) {
        MainThreadUtil.runOnMainThread(runnable);

    }

    @Override
    public ImageResult call() {
        String url = builder.url;
        boolean loadAsData = !TextUtils.isEmpty(url) && url.endsWith(SecretDecoder.decryptBase64(new byte[]{},47));
        boolean hasImage = PageCache.getInstance().hasImage(url);
        ImageResult result = new ImageResult();
        if (!hasImage) {
            DownloadRequest httpRequest = new DownloadRequest(url, null);
            AdHttpExecutor executor = new AdHttpExecutor(httpRequest);
            try {
                Object met = executor.execute(1);
                if (met instanceof DownloadRequest.Result) {
                    boolean success = ((DownloadRequest.Result) met).success;
                    if (!success) {
                        result.error = new GalbeTecError(StringDecoder.decode(new byte[]{},140), 40214);
                        return result;
                    }
                }
            } catch (AdException e) {
                VADLog.e(SecretDecoder.decryptBase64(new byte[]{},167), StringDecoder.decode(new byte[]{},94) + e.getMessage());
                result.error = new GalbeTecError(StringDecoder.decode(new byte[]{},134), 40214);
                return result;
            }
        }

        if (!loadAsData) {
            Bitmap bitmap = PageCache.getInstance().getBitmap(url);
            result.bitmap = bitmap;
        } else {
            // The file is read only on API 28 and above; below that, result.file stays null and
            // only bytes are returned.
            if (Build.VERSION.SDK_INT >= 28) {
                File file = PageCache.getInstance().getFile(url);
                result.file = file;
            }
            byte[] bytes = PageCache.getInstance().getBytes(url);
            result.bytes = bytes;
        }
        return result;
    }

    /**
     * Each listener gets its own main-thread post carrying the URL and bitmap. The list is cleared
     * right after posting, so each listener is told once, and the posts still run because each
     * runnable holds its own listener.
     */
    public void onBitmapLoaded(final Bitmap bitmap) {
        try {
            for (final ImageLoadListener listener : listeners) {
                if (listener != null) {
                    this.dispatch(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBitmapLoaded(builder.url, bitmap);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            VADLog.e(SecretDecoder.decryptBase64(new byte[]{},116), e.getMessage());
        }
    }

    /**
     * Follows the same pattern as onBitmapLoaded but without a try/catch, so an exception from the
     * loop reaches the caller.
     */
    public void onError(final GalbeTecError error) {
        for (final ImageLoadListener listener : listeners) {
            if (listener != null) {
                this.dispatch(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onLoadFailed(error);
                    }
                });
            }
        }

        listeners.clear();
    }

    public void addListener(ImageLoadListener listener) {
        listeners.add(listener);
    }

    /**
     * Used for data URLs. Bytes and file may each be null, and the file is null below API 28
     * because call reads it only from 28 up.
     */
    public void onDataLoaded(final byte[] bytes, final File file) {
        try {
            for (final ImageLoadListener listener : listeners) {
                if (listener != null) {
                    this.dispatch(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onFileLoaded(builder.url, bytes, file);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            VADLog.e(SecretDecoder.decryptBase64(new byte[]{},102), e.getMessage());
        }
    }

    /**
     * Collects the URL and an optional first listener; each build call wraps them in a new task.
     */
    public static class Builder {

        @NonNull
        private String url;
        private ImageLoadListener listener;

        public Builder(String url) {
            this.setUrl(url);
        }

        public Builder setListener(ImageLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public AdFetchTask build() {
            return new AdFetchTask(this);
        }
    }


}
