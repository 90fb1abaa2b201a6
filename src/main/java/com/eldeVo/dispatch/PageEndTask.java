/*
 * Runnable that reports the end of the named page to AdManager's onPageEnd when run.
 */
package com.eldeVo.dispatch;

public class PageEndTask implements Runnable {
    public final String pageName;

    public PageEndTask(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void run() {
        AdManager.getInstance().onPageEnd(pageName);
    }
}
