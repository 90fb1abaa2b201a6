/*
 * Runnable that, when run, asks the AdManager singleton to check the blacklist and show its dialog
 * if the check calls for it.
 */
package com.eldeVo.dispatch;

public class BlacklistCheckTask implements Runnable {
    public final TipDialogOwner tipDialogOwner;

    public BlacklistCheckTask(TipDialogOwner tipDialogOwner) {
        this.tipDialogOwner = tipDialogOwner;
    }

    @Override
    public void run() {
        AdManager.getInstance().checkAndShowDialogIfBlacklist();
    }
}
