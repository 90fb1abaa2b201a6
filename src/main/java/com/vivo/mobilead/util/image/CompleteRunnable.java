/*
 * Removes a finished task's entry from the loader's shared task map, using the task's URL as the
 * key.
 */
package com.vivo.mobilead.util.image;

class CompleteRunnable implements Runnable {

    private final ImageLoadTask task;

    CompleteRunnable(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AdImageLoader.getTasks().remove(task.url);
    }
}
