/*
 * Entry point for image loads: an empty URL fails at once on the main thread with code 40219, and
 * any other URL runs an ImageLoadTask on the cached pool. The singleton owns a HandlerThread whose
 * handler ImageLoadTask uses for queued and completion work. A static map holds in-flight
 * AdFetchTask objects by URL, so concurrent requests for one URL can share a download.
 */
package com.vivo.mobilead.util.image;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.task.TaskExecutor;
import app.util.MainThreadUtil;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class AdImageLoader {

    private static volatile AdImageLoader instance;
    /**
     * Static and shared by all instances; ImageLoadTask puts a task here before submitting it.
     */
    private static ConcurrentHashMap<String, AdFetchTask> tasks;
    private HandlerThread thread;
    private Handler handler;

    static {
        tasks = new ConcurrentHashMap<>();
    }

    {
        // Runs once per instance. The constructor is private and getInstance creates a single
        // instance, so one handler thread is started, and nothing here quits it.
        thread = new HandlerThread(SecretDecoder.decryptBase64(new byte[]{},85));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static Handler getHandler(AdImageLoader loader) {
        return loader.handler;
    }

    public static ConcurrentHashMap<String, AdFetchTask> getTasks() {
        return tasks;
    }

    public static AdImageLoader getInstance() {
        if (instance == null) {
            synchronized (AdImageLoader.class) {
                if (instance == null) {
                    instance = new AdImageLoader();
                }
            }
        }
        return instance;
    }

    private AdImageLoader() {
    }

    public void load(String url) {
        this.load(url, null);
    }

    /**
     * The listener may be null: an empty URL then does nothing, and a non-empty one still loads
     * into the cache.
     */
    public void load(final String url, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            MainThreadUtil.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (listener != null) {
                        listener.onLoadFailed(new GalbeTecError(StringDecoder.decode(new byte[]{},71), 40219));
                    }
                }
            });
        } else {
            ImageLoadTask task = new ImageLoadTask(this, url, listener);
            TaskExecutor.getInstance().cachedPool.execute(task);
        }
    }
}
