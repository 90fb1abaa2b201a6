package com.vivo.mobilead.antifraud.task;

import app.task.BaseTask;
import app.task.TaskExecutor;

// Work of the anti-fraud SDK: execute runs it on the calling thread when it is synchronous, otherwise on
// app.task.TaskExecutor's pool of the given type (1 single, 2 cached, 3 fixed) after the delay. The two further
// flags of the long constructor are not read here.
public abstract class BackgroundTask implements Runnable {
    private final boolean sync;
    private final int poolType;
    private final long delayMillis;

    public BackgroundTask(boolean sync, int poolType) {
        this(sync, poolType, false, 0L, false);
    }

    public BackgroundTask(boolean sync, int poolType, boolean repeat, long delayMillis, boolean logged) {
        this.sync = sync;
        this.poolType = poolType;
        this.delayMillis = delayMillis;
    }

    public final void execute() {
        if (sync) {
            run();
            return;
        }
        TaskExecutor.getInstance().executeOnPool(new BaseTask() {
            @Override
            public void execute() {
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    return;
                }
                BackgroundTask.this.run();
            }
        }, poolType);
    }
}
