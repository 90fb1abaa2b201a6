/*
 * Base of the id lookups: a subclass supplies getId, and fetchId bounds it by running it on
 * TaskExecutor's cached pool.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.task.TaskExecutor;

public abstract class DeviceIdFetcher {
    public abstract String getId();

    // Runs the lookup on a worker and gives up after the timeout: no id then.
    public final String fetchId(long timeoutMillis) {
        Future<String> future = TaskExecutor.getInstance().cachedPool.submit(new Callable<String>() {
            @Override
            public String call() {
                return getId();
            }
        });
        try {
            String id = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            // A lookup that returns null gives "", the same as a timeout.
            return id == null ? "" : id;
        } catch (Exception e) {
            // Timeouts, interruptions and exceptions thrown by getId all end here; cancel(true)
            // interrupts a lookup that is still running.
            future.cancel(true);
            return "";
        }
    }
}
