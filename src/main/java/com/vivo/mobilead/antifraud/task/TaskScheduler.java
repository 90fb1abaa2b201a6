/*
 * The single-thread timer only waits. When a delay ends, it wraps the task in a BaseTask and
 * passes it to TaskExecutor.executeOnPool with the pool type. Every future the timer returns is
 * kept in waiting until notifyIdReady clears it.
 */
package com.vivo.mobilead.antifraud.task;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.task.BaseTask;
import app.task.TaskExecutor;

// Runs a task on app.task.TaskExecutor's pool of the given type after a delay (again and again when repeating);
// once the device id is ready, the tasks still waiting are dropped.
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Set<Future<?>> waiting = ConcurrentHashMap.newKeySet();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * cancel(false) stops waiting and repeating futures without interrupting a running hand-off;
     * the concurrent set allows removal while iterating.
     */
    public static void notifyIdReady() {
        for (Future<?> future : INSTANCE.waiting) {
            future.cancel(false);
            INSTANCE.waiting.remove(future);
        }
    }

    public void schedule(final Runnable task, final int poolType, long delayMillis, boolean repeat) {
        Runnable handOn = new Runnable() {
            @Override
            public void run() {
                TaskExecutor.getInstance().executeOnPool(new BaseTask() {
                    @Override
                    public void execute() {
                        task.run();
                    }
                }, poolType);
            }
        };
        // When repeating, the delay is both the first wait and the gap: 500 runs at 500 ms, then
        // 500 ms after each hand-off ends. It must be above zero there.
        waiting.add(repeat
                ? timer.scheduleWithFixedDelay(handOn, delayMillis, delayMillis, TimeUnit.MILLISECONDS)
                : timer.schedule(handOn, delayMillis, TimeUnit.MILLISECONDS));
    }
}
