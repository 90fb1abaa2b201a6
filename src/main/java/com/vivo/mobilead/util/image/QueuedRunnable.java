/*
 * Adds the listener to the fetch already registered for this URL. Only when none is registered
 * does it start a load through the task's loader.
 */
package com.vivo.mobilead.util.image;

class QueuedRunnable implements Runnable {

    private final ImageLoadTask task;

    QueuedRunnable(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AdFetchTask fetchTask = AdImageLoader.getTasks().get(task.url);
        if (fetchTask != null) {
            fetchTask.addListener(task.listener);
        } else {
            task.loader.load(task.url, task.listener);
        }
    }
}
