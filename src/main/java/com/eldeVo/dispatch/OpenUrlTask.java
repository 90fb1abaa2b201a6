/*
 * A Runnable that keeps a URL and passes it to AdManager.openUrl when it runs.
 */
package com.eldeVo.dispatch;

public class OpenUrlTask implements Runnable{

    public final String url;

    public OpenUrlTask(String url){
        this.url = url;
    }

    @Override
    public void run() {
        AdManager.getInstance().openUrl(url);
    }
}
