/*
 * Runnable that holds an int code and an order id, and forwards them to AdManager's orderPay(int,
 * String) overload when it runs.
 */
package com.eldeVo.dispatch;

public class OrderCodePayTask implements Runnable {

    public final int code;
    public final String orderId;

    public OrderCodePayTask(int c, String id) {
        code = c;
        orderId = id;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(code, orderId);
    }
}
