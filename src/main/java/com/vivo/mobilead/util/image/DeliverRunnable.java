/*
 * Hands a loaded image to the task's listener. It runs as a SafeRunnable, so an exception thrown
 * by the listener is caught rather than passed on.
 */
package com.vivo.mobilead.util.image;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

class DeliverRunnable extends SafeRunnable {

    private final ImageLoadTask task;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    DeliverRunnable(ImageLoadTask task, byte[] bytes, File file, Bitmap bitmap) {
        this.task = task;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        // Without a listener there is nothing to deliver.
        if (task.listener == null) {
            return;
        }
        // A bitmap takes priority; without one, the bytes and the file are delivered instead.
        if (bitmap != null) {
            task.listener.onBitmapLoaded(task.url, bitmap);
        } else {
            task.listener.onFileLoaded(task.url, bytes, file);
        }
    }
}
