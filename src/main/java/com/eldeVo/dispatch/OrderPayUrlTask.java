/*
 * Runnable that passes a stored order URL to the single-string AdManager orderPay overload when
 * run.
 */
package com.eldeVo.dispatch;

public class OrderPayUrlTask implements Runnable {
    public final String orderUrl;

    public OrderPayUrlTask(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(orderUrl);
    }
}
