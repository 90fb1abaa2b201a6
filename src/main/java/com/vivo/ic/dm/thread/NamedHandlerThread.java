/*
 * HandlerThread whose one-argument constructor picks its scheduling priority from
 * PriorityThread.priorityBoost, logging the flag and thread name.
 */
package com.vivo.ic.dm.thread;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

public class NamedHandlerThread extends HandlerThread {
    private static final String tag = null;
    public NamedHandlerThread(String name) {
        // The flag is read once here: when it is set the thread runs at background priority,
        // otherwise at 0, and later flag changes do not affect it.
        super(name, logPriorityBoost(name) ? Process.THREAD_PRIORITY_BACKGROUND : 0);
    }

    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }

    private static boolean logPriorityBoost(String name) {
        boolean priorityBoost = PriorityThread.priorityBoost;
        String msg = SecretDecoder.decryptBase64(new byte[]{}, 136) + priorityBoost + SecretDecoder.decryptBase64(new byte[]{}, 65) + name;
        VLog.d(LogBinding.decode(new byte[]{}, 156), msg);
        return priorityBoost;
    }
}
