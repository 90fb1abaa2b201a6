/*
 * Behaves the same as ShareDataTask: it forwards its stored map to AdManager.share when it runs.
 */
package com.eldeVo.dispatch;

import java.util.HashMap;

public class ShareParamsTask implements Runnable{

    public final HashMap shareData;

    public ShareParamsTask(HashMap shareData){
        this.shareData = shareData;
    }
    @Override
    public void run() {
       AdManager.getInstance().share(shareData);
    }
}
