/*
 * A Runnable that captures an error id and error info when it is built and passes both to
 * AdManager.failLevel when it runs.
 */
package com.eldeVo.dispatch;

public class FailLevelTask implements Runnable {

    public final String errorId;
    public final String errorInfo;

    public FailLevelTask(String errorId, String errorInfo) {
        this.errorId = errorId;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        AdManager.getInstance().failLevel(errorId, errorInfo);
    }
}
