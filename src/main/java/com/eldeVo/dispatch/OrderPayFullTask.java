/*
 * Runnable that holds eight order values: type, count, order id, product name, amount, notify URL,
 * extra and sign. When run, it passes them in that order to AdManager's eight-argument orderPay
 * overload.
 */
package com.eldeVo.dispatch;

public class OrderPayFullTask implements Runnable {

    public final int type;
    public final int count;
    public final String orderId;
    public final String productName;
    public final int amount;
    public final String notifyUrl;
    public final String extra;
    public final String sign;

    public OrderPayFullTask(int t, int c, String o, String n, int a, String nu, String ex, String si) {
        type = t;
        count = c;
        orderId = o;
        productName = n;
        amount = a;
        notifyUrl = nu;
        extra = ex;
        sign = si;
    }

    @Override
    public void run() {
        // Several parameters share a type, so swapping two ints or two Strings here would still
        // compile and silently send wrong values.
        AdManager.getInstance().orderPay(type, count, orderId, productName, amount, notifyUrl, extra, sign);
    }
}
