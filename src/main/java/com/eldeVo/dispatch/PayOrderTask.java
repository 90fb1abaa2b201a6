/*
 * Runnable that stores an order id and a pay channel string, then calls AdManager's
 * orderPay(String, String) with them when run.
 */
package com.eldeVo.dispatch;

public class PayOrderTask implements Runnable {

    public final String orderId;
    public final String payChannel;

    public PayOrderTask(String s, String c) {
        orderId = s;
        payChannel = c;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(orderId, payChannel);
    }
}
