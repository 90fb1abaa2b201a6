/*
 * Runnable that tells the AdManager singleton the application is exiting when it runs.
 */
package com.eldeVo.dispatch;

public class AppExitTask implements Runnable {
    public AppExitTask() {
    }

    @Override
    public void run() {
        AdManager.getInstance().applicationExit();
    }
}
