/*
 * Runnable that asks the AdManager singleton to close the account.
 */
package com.eldeVo.dispatch;

public class CloseAccountTask implements Runnable {
    public CloseAccountTask() {
    }

    @Override
    public void run() {
        AdManager.getInstance().closeAccount();
    }
}
