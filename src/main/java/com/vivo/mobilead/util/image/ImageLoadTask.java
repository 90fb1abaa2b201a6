/*
 * Serves one image request. On a PageCache hit it posts a DeliverRunnable to the main thread. On a
 * miss it either hands off, through a QueuedRunnable on the loader's handler, to an AdFetchTask
 * already in flight for the URL, or starts a new one, waits for it and notifies listeners through
 * it.
 */
package com.vivo.mobilead.util.image;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.task.TaskExecutor;
import app.util.MainThreadUtil;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.ImageResult;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class ImageLoadTask extends SafeRunnable {

        final AdImageLoader loader;
        final String url;
        final ImageLoadListener listener;

        public ImageLoadTask(AdImageLoader loader, String url, ImageLoadListener listener) {
            this.loader = loader;
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void safelyRun() {

            // url must be non-null; AdImageLoader.load only creates this task for a non-empty URL.
            boolean loadAsData = url.endsWith(SecretDecoder.decryptBase64(new byte[]{},225));
            Bitmap bitmap = null;
            byte[] bytes = null;
            File file = null;
            if (loadAsData) {
                if (Build.VERSION.SDK_INT >= 28) {
                    file = PageCache.getInstance().getFile(url);
                }
                bytes = PageCache.getInstance().getBytes(url);
            } else {
                bitmap = PageCache.getInstance().getBitmap(url);
            }
            // A non-null value from either read path counts as cached.
            if (bitmap == null && bytes == null && file == null) {
                AdFetchTask adFetchTask = AdImageLoader.getTasks().get(url);
                // Joining needs a listener; with a null listener the code falls through and starts
                // a new fetch, replacing the map entry for this URL.
                if (adFetchTask != null && listener != null) {
                    AdImageLoader.getHandler(loader).post(new QueuedRunnable(this));
                    return;
                }

                adFetchTask = new AdFetchTask.Builder(url).setListener(listener).build();
                AdImageLoader.getTasks().put(url, adFetchTask);

                Future<ImageResult> future = TaskExecutor.getInstance().cachedPool.submit(adFetchTask);
                try {
                    // Blocks this pool thread for up to 10 * 1000 = 10000 ms. A timeout, an
                    // interruption or an exception inside call lands in the catch and reports code
                    // 402110.
                    ImageResult response = future.get(10 * 1000, TimeUnit.MILLISECONDS);
                    if (response.error == null) {
                        if(!url.endsWith(StringDecoder.decode(new byte[]{},1))) {
                            adFetchTask.onBitmapLoaded(response.bitmap);
                        }else {
                            adFetchTask.onDataLoaded(response.bytes,response.file);
                        }
                    } else {
                        adFetchTask.onError(response.error);
                    }
                } catch (Exception e) {
                    if (adFetchTask != null) {
                        adFetchTask.onError(new GalbeTecError(SecretDecoder.decryptBase64(new byte[]{},254), 402110));
                    }
                } finally {
                    // Posted after success, error and timeout alike.
                    AdImageLoader.getHandler(loader).post(new CompleteRunnable(this));
                }
            } else {
                MainThreadUtil.runOnMainThread(new DeliverRunnable(this, bytes, file, bitmap));
            }
        }
    }
