/*
 * Runnable that reports the start of the named page to AdManager's onPageStart when run;
 * PageEndTask is its counterpart.
 */
package com.eldeVo.dispatch;

public class PageStartTask implements Runnable {
    public final String pageName;

    public PageStartTask(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void run() {
        AdManager.getInstance().onPageStart(pageName);
    }
}
