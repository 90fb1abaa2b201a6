/*
 * Process-wide singleton that offers two kinds of background execution: an elastic thread pool for
 * one-off tasks, and named looper threads, each created on the first post to its name and kept in
 * a map. Named threads use IdleTimeoutHandler, which calls back into removeHandler once its thread
 * has been idle, so a later post to the same name starts a new thread. Keyed posts replace any
 * pending message of the same type on that thread.
 */
package com.vivo.ic.dm.thread;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.os.Handler;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HandlerDispatcher {
    private static final String TAG = SecretDecoder.decryptBase64(new byte[]{}, 147);
    private static final int KEEP_ALIVE_SECONDS = 10;
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final ThreadFactory threadFactory = new ThreadNamer();
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;
    private static HandlerDispatcher instance = null;
    private final ExecutorService executor;
    private final ConcurrentHashMap<String, IdleTimeoutHandler> handlers = new ConcurrentHashMap<>();

    private static class ThreadNamer implements ThreadFactory {
        /**
         * Numbers pool threads from 1 upward; as PriorityThreads, they drop to background priority
         * when they start if the shared boost flag is set.
         */
        private final AtomicInteger threadCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new PriorityThread(r, LogBinding.decode(new byte[]{}, 106) + threadCount.getAndIncrement());
        }
    }

    private HandlerDispatcher() {
        // A SynchronousQueue buffers nothing, so each task goes to an idle worker or a new thread,
        // and with an unbounded maximum no task is turned away for lack of capacity.
        BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
			KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue, threadFactory);
        // Lets even the four core threads end after 10 idle seconds, so an unused pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    // Returns the handler for the named thread, starting the thread on first use.
    private synchronized Handler getHandler(String name) {
        IdleTimeoutHandler handler = handlers.get(name);
        if (handler == null) {
            String msg = LogBinding.decode(new byte[]{}, 28) + name;
            VLog.d(SecretDecoder.decryptBase64(new byte[]{}, 244), msg);
            NamedHandlerThread ht = new NamedHandlerThread(name);
            // getLooper blocks until the new thread has prepared its looper, so the handler is
            // bound before it is stored.
            ht.start();
            handler = new IdleTimeoutHandler(name, ht.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }

    public synchronized static HandlerDispatcher getInstance() {
        if (instance == null) {
            instance = new HandlerDispatcher();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void post(Runnable runnable, String name) {
        Handler handler = getHandler(name);
        handler.post(runnable);
    }

    public void postMessage(Runnable runnable, String name, int type) {
        Handler handler = getHandler(name);
        handler.removeMessages(type);
        Message msg = Message.obtain(handler, runnable);
        msg.what = type;
        msg.sendToTarget();
    }

    public void postMessageDelayed(Runnable runnable, String name, int type, long delay) {
        Handler handler = getHandler(name);
        handler.removeMessages(type);
        Message msg = Message.obtain(handler, runnable);
        msg.what = type;
        handler.sendMessageDelayed(msg, delay);
    }

    public void postDelayed(Runnable runnable, String name, long delay) {
        Handler handler = getHandler(name);
        handler.postDelayed(runnable, delay);
    }

    /**
     * Synchronized with getHandler, so a name is never removed while it is being created; quitting
     * the looper discards messages still queued on it.
     */
    public synchronized void removeHandler(String name) {
        VLog.d(LogBinding.decode(new byte[]{}, 33), SecretDecoder.decryptBase64(new byte[]{}, 120) + name);
        Handler h = handlers.remove(name);
        if (h != null && h.getLooper() != null) {
            h.getLooper().quit();
        }
    }
}
