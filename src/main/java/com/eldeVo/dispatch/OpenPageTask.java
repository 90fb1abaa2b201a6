/*
 * Stateless Runnable that asks the AdManager singleton to open its activity page.
 */
package com.eldeVo.dispatch;

public class OpenPageTask implements Runnable {

    @Override
    public void run() {
        AdManager.getInstance().openActivityPage();
    }
}
