/*
 * Runnable that runs the AdManager singleton's openAppraise action.
 */
package com.eldeVo.dispatch;

public class OpenAppraiseTask implements Runnable {
    public OpenAppraiseTask() {
    }

    @Override
    public void run() {
        AdManager.getInstance().openAppraise();
    }
}
