/*
 * Runs work on one process-wide looper thread, started when the class loads. Callers post keyed
 * messages, where a new post replaces any pending one of the same type, or runnables with an
 * optional delay and a Java priority set on that thread.
 */
package com.vivo.ic.dm.thread;

import app.crypto.LogBinding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public class BackgroundHandler {
    private static HandlerThread thread = new NamedHandlerThread(LogBinding.decode(new byte[]{}, 153));
    private static Handler handler;

    public static interface Callback {
        public void onCallback(Object object);
    }

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void postMessage(int type, Runnable runnable) {
        // Drops every still-queued message with this what before queueing, so only the latest
        // runnable per type waits.
        handler.removeMessages(type);
        Message msg = Message.obtain(handler, runnable);
        msg.what = type;
        msg.sendToTarget();
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    // Runs inline when already on the background thread with no delay, otherwise posts to it.
    public static void postDelayedWithPriority(Runnable runnable, long delayMillis, int priority) {
        // The priority stays on the shared thread for all later work, and values outside 1 to 10
        // make setPriority throw.
        thread.setPriority(priority);
        if (delayMillis <= 0 && thread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static void postLowPriority(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, 5);
    }
}
