/*
 * Runnable that holds a URL and passes it to AdManager's openInnerUrl when run.
 */
package com.eldeVo.dispatch;

public class OpenInnerUrlTask implements Runnable {
    public final String url;

    public OpenInnerUrlTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        AdManager.getInstance().openInnerUrl(url);
    }
}
