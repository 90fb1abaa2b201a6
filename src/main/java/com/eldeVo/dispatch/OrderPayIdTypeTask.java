/*
 * Runnable that captures an order id, an int pay type and an extra string, and hands them to the
 * matching AdManager orderPay overload when run.
 */
package com.eldeVo.dispatch;

public class OrderPayIdTypeTask implements Runnable {
    public final String orderId;
    public final int payType;
    public final String extra;

    public OrderPayIdTypeTask(String orderId, int payType, String extra) {
        this.orderId = orderId;
        this.payType = payType;
        this.extra = extra;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(orderId, payType, extra);
    }
}
