/*
 * A Runnable whose run only calls AdManager.openExitGame; it holds no state.
 */
package com.eldeVo.dispatch;

public class OpenExitGameTask implements Runnable {


    public OpenExitGameTask() {

    }

    @Override
    public void run() {
        AdManager.getInstance().openExitGame();
    }
}
