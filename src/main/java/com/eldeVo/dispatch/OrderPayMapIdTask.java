/*
 * A Runnable that pairs an int channel with a raw HashMap of order parameters. It keeps the map
 * reference it was given and passes it to orderPay when it runs.
 */
package com.eldeVo.dispatch;

import java.util.HashMap;

public class OrderPayMapIdTask implements Runnable {

    public final int channel;
    public final HashMap params;

    public OrderPayMapIdTask(int channel,HashMap params) {
        this.channel = channel;
        this.params = params;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(channel,params);
    }
}
