/*
 * Wraps a Runnable and, when run, hands it to PayManager2's shared instance through
 * setvivoPrivilegeGame without running it itself.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

public class PrivilegeGameRunnable implements Runnable {
    public final Runnable runnable;

    public PrivilegeGameRunnable(PayManager manager, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        PayManager2.getSharedInstance().setvivoPrivilegeGame(runnable);
    }
}
