/*
 * A Runnable whose run only calls AdManager.openRank; it holds no state.
 */
package com.eldeVo.dispatch;

public class OpenRankTask implements Runnable {

    @Override
    public void run() {
        AdManager.getInstance().openRank();
    }
}
