/*
 * A Runnable holding a title and a URL that, when run, hands both unchanged to
 * AdManager.openActivityWeb.
 */
package com.eldeVo.dispatch;

public class OpenActivityWebTask implements Runnable {

    public final String title;
    public final String url;

    public OpenActivityWebTask(String title, String url){
        this.title = title;
        this.url = url;
    }

    @Override
    public void run() {
        AdManager.getInstance().openActivityWeb(title,url);
    }
}
