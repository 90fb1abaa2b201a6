/*
 * A Runnable that passes the stored share map, by reference, to AdManager.share when it runs.
 */
package com.eldeVo.dispatch;

import java.util.HashMap;

public class ShareDataTask implements Runnable{

    public final HashMap shareData;

    public ShareDataTask(HashMap shareData){
        this.shareData = shareData;
    }

    @Override
    public void run() {
        AdManager.getInstance().share(shareData);
    }
}
