/*
 * Runnable that, when run, asks the AdManager singleton to show a tip dialog using the stored
 * title and message strings.
 */
package com.eldeVo.dispatch;

public class TipDialogTask implements Runnable {

    public final TipDialogOwner owner;
    public final String title;
    public final String message;

    public TipDialogTask(TipDialogOwner activity, String t, String m) {
        owner = activity;
        title = t;
        message = m;
    }

    @Override
    public void run() {
        AdManager.getInstance().showTipDialog(title, message);
    }
}
