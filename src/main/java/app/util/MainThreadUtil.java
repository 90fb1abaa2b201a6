/*
 * Schedules work on the main thread through one lazily created Handler bound to the main looper.
 * runOnMainThread and postAtFront run the task inline when already on the main thread and post it
 * otherwise. post, postDelayed and postWhenIdle always go through the handler's queue.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

public class MainThreadUtil {

    public static final Looper mainLooper = Looper.getMainLooper();
    
    public static Handler mainHandler;

    /**
     * Creates the handler on first use and reuses it afterward.
     */
    public static Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(mainLooper);
        }
        return mainHandler;
    }

    /**
     * Returns false for a null task; otherwise returns true if the task ran inline, or the post
     * result.
     */
    public static boolean runOnMainThread(Runnable task) {
        if (task == null) {
            return false;
        }
        if (Thread.currentThread() == mainLooper.getThread()) {
            task.run();
            return true;
        }
        return post(task);
    }

    /**
     * Has no null check, unlike runOnMainThread.
     */
    public static final boolean postAtFront(Runnable task) {
        if (Thread.currentThread() == mainLooper.getThread()) {
            task.run();
            return true;
        }
        return getHandler().postAtFrontOfQueue(task);
    }

    public static final boolean postDelayed(Runnable task, long delayMillis) {
        return getHandler().postDelayed(task, delayMillis);
    }

    public static final boolean post(Runnable task) {
        return getHandler().post(task);
    }

    public static final void removeCallback(Runnable task) {
        if (task == null) {
            return;
        }
        getHandler().removeCallbacks(task);
    }

    /**
     * Per Android's Handler contract, a null token removes every pending callback and message on
     * this handler.
     */
    public static final void removeAll(Object token) {
        getHandler().removeCallbacksAndMessages(token);
    }

    /**
     * Posts first so that the idle handler is registered on the main thread's queue. The task then
     * runs once that queue goes idle, any throwable is swallowed, and returning false removes the
     * idle handler after one run.
     */
    public static final boolean postWhenIdle(final Runnable task) {
        return getHandler().post(new Runnable() { 
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        try {
                            task.run();
                        } catch (Throwable th) {
                        }
                        return false;
                    }
                });
            }
        });
    }
}
