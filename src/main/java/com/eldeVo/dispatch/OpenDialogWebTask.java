/*
 * Runnable that holds a title and web URL fixed at construction and passes both to AdManager's
 * openDialogWeb when run.
 */
package com.eldeVo.dispatch;

public class OpenDialogWebTask implements Runnable {
    public final String title;
    public final String webUrl;

    public OpenDialogWebTask(String title, String webUrl) {
        this.title = title;
        this.webUrl = webUrl;
    }

    @Override
    public void run() {
        AdManager.getInstance().openDialogWeb(title, webUrl);
    }
}
