/*
 * A Runnable that stores an app id and a union string and passes both unchanged to
 * AdManager.openMarketPlus when it runs.
 */
package com.eldeVo.dispatch;

public class OpenMarketPlusTask implements Runnable{

    public final String appId;
    public final String unionStr;

    public OpenMarketPlusTask(String appId, String unionStr) {
        this.appId = appId;
        this.unionStr = unionStr;
    }

    @Override
    public void run() {
        AdManager.getInstance().openMarketPlus(appId,unionStr);
    }
}
