/*
 * Runs safelyRun and prints any Throwable instead of letting it escape, so subclasses may throw
 * checked exceptions.
 */
package com.vivo.mobilead.util.thread;

public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public abstract void safelyRun() throws Exception;
}
