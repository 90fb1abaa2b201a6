package com.vivo.mobilead.antifraud.task;

import app.task.TaskExecutor;

// Work of the anti-fraud SDK: execute runs it on the calling thread when it is synchronous, otherwise after the
// delay through app.task.TaskExecutor. The pool type and the two flags of the long constructor are not read here.
public abstract class BackgroundTask implements Runnable {
    private final boolean sync;
    private final long delayMillis;

    public BackgroundTask(boolean sync, int poolType) {
        this(sync, poolType, false, 0L, false);
    }

    public BackgroundTask(boolean sync, int poolType, boolean repeat, long delayMillis, boolean logged) {
        this.sync = sync;
        this.delayMillis = delayMillis;
    }

    public final void execute() {
        if (sync) {
            run();
        } else {
            TaskExecutor.getInstance().postDelayed(this, delayMillis);
        }
    }
}
