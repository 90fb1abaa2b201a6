/*
 * Handler for a named dispatcher thread that tracks the latest uptime any ordinary message is due
 * at. Once dispatching has caught up to that time, it schedules a private quit message ten seconds
 * later. Sending a later message cancels that quit, and when the quit message runs, the handler
 * removes itself from HandlerDispatcher, which quits its looper.
 */
package com.vivo.ic.dm.thread;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

// Handler that quits its named thread once no message has been sent for IDLE_TIMEOUT_MS.
class IdleTimeoutHandler extends Handler {
    private static final String tag = null;
    private static final boolean DEBUG = true;
    private static final int IDLE_TIMEOUT_MS = 10000;
    private static final int QUIT_WHAT = -27;
    private final String name;
    /**
     * Latest due uptime of any non-quit message sent; because it starts at -1, the first send
     * always replaces it.
     */
    private long lastActiveTime = -1;
    private boolean quit = false;

    public IdleTimeoutHandler(String name, Looper looper) {
        super(looper);
        this.name = name;
        logMessage(LogBinding.decode(new byte[]{}, 201));
    }

    private void scheduleIdleCheck() {
        if (quit) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // This is negative while a later message is still queued: a post due at 6000 makes a
        // dispatch at 2000 give -4000, so no quit is armed until that post runs.
        long idleTime = now - lastActiveTime;
        logMessage(LogBinding.decode(new byte[]{}, 112) + idleTime + LogBinding.decode(new byte[]{}, 23));
        if (idleTime >= 0) {
            removeMessages(QUIT_WHAT);
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_TIMEOUT_MS);
        }
    }

    private void logMessage(String message) {
        if (DEBUG) {
            message = name + LogBinding.decode(new byte[]{}, 82) + message;
            VLog.d(LogBinding.decode(new byte[]{}, 90), message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (DEBUG) {
            logMessage(SecretDecoder.decryptBase64(new byte[]{}, 148) + msg.what);
        }
        super.dispatchMessage(msg);
        scheduleIdleCheck();
    }

    @Override
    public void handleMessage(Message msg) {
        if (DEBUG) {
            logMessage(LogBinding.decode(new byte[]{}, 242) + msg.what);
        }
        if (msg.what == QUIT_WHAT) {
            HandlerDispatcher.getInstance().removeHandler(name);
            removeMessages(QUIT_WHAT);
            // Makes the scheduleIdleCheck that dispatchMessage calls right after this return
            // without arming another quit.
            quit = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (DEBUG) {
            logMessage(SecretDecoder.decryptBase64(new byte[]{}, 78) + msg.what);
        }
        // Any newer non-quit message postpones the idle quit.
        if (msg.what != QUIT_WHAT) {
            if (lastActiveTime < uptimeMillis) {
                lastActiveTime = uptimeMillis;
                removeMessages(QUIT_WHAT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}
