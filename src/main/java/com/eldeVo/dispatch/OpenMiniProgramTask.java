/*
 * A Runnable that stores an app id and a user value and passes both unchanged to
 * AdManager.openMiniProgram when it runs.
 */
package com.eldeVo.dispatch;

public class OpenMiniProgramTask implements Runnable {

    public final String appId;
    public final String userInt;

    public OpenMiniProgramTask(String appId, String userInt) {
        this.appId = appId;
        this.userInt = userInt;
    }

    @Override
    public void run() {
        AdManager.getInstance().openMiniProgram(appId, userInt);
    }
}
