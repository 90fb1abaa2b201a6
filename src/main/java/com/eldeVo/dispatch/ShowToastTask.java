/*
 * A Runnable that forwards the stored message to AdManager.showToast when it runs.
 */
package com.eldeVo.dispatch;

public class ShowToastTask implements Runnable {

    public final String msg;

    public ShowToastTask(String msg) {
        this.msg = msg;
    }

    @Override
    public void run() {
        AdManager.getInstance().showToast(msg);
    }
}
