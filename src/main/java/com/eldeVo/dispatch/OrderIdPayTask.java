/*
 * Runnable that keeps an order id and a pay type and, when run, calls AdManager's orderPay(String,
 * int) overload with them.
 */
package com.eldeVo.dispatch;

public class OrderIdPayTask implements Runnable {

    public final String orderId;
    public final int payType;

    public OrderIdPayTask(String id, int t) {
        orderId = id;
        payType = t;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(orderId, payType);
    }
}
