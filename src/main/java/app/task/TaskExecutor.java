/*
 * Process-wide task runner with three executors created together: a fixed pool of two threads, a
 * cached pool that grows as needed, and a single-thread pool that runs tasks one after another.
 * executeOnPool picks a pool by number, and post always picks the cached pool. postDelayed wraps a
 * plain Runnable in a BaseTask that sleeps, logs and then runs it.
 */
package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.SecretDecoder;
import app.util3.LogUtils;

public class TaskExecutor {

    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    public TaskExecutor() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    /**
     * The holder class is initialized on first access, so the shared instance and its three pools
     * are created only when getInstance is first called.
     */
    public static final class InstanceHolder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    // 1 = single thread, 2 = cached pool, 3 = fixed pool; other values are ignored
    public void executeOnPool(BaseTask task, int poolType) {
        switch (poolType) {
            case 1: {
                singlePool.execute(task);
            }
            break;

            case 2: {
                cachedPool.execute(task);
            }
            break;

            case 3: {
                fixedPool.execute(task);
            }
            break;
        }
    }

    public void postDelayed(final Runnable action, final long delay) {
        if (action == null) {
            return;
        }
        BaseTask _task = new BaseTask() {
            @Override
            public void execute() {
                try {
                    // The delay blocks a cached-pool thread instead of being scheduled. On
                    // interruption the stack trace is printed and the action still runs, early. A
                    // negative delay makes sleep throw IllegalArgumentException, which is not
                    // caught, so the action never runs.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String _msg = SecretDecoder.decryptBase64(new byte[]{}, 127) + getTimestamp();
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 98), _msg);
                action.run();
            }
        };
        // Whole seconds since the epoch, truncated: 5,999 ms gives 5.
        _task.setTimestamp(new Long(System.currentTimeMillis() / 1000).intValue());
        post(_task);
    }

    public void post(BaseTask task) {
        executeOnPool(task, 2);
    }

    /**
     * Takes the same path with zero delay, so it also logs and runs on the cached pool, and a null
     * runnable is dropped.
     */
    public void postImmediate(Runnable runnable) {
        postDelayed(runnable, 0);
    }
}
