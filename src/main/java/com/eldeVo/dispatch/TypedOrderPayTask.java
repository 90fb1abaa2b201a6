/*
 * Runnable that holds an int code, an amount and an order id, and forwards them in that order to
 * AdManager's orderPay(int, int, String) overload when it runs.
 */
package com.eldeVo.dispatch;

public class TypedOrderPayTask implements Runnable {

    public final int code;
    public final int amount;
    public final String orderId;

    public TypedOrderPayTask(int c, int a, String id) {
        code = c;
        amount = a;
        orderId = id;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(code, amount, orderId);
    }
}
