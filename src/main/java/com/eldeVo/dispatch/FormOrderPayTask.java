/*
 * Runnable that captures an order id, pay type, amount and subject. When run, it hands all four,
 * in that order, to the AdManager singleton's four-argument orderPay overload.
 */
package com.eldeVo.dispatch;

public class FormOrderPayTask implements Runnable {

    public final String orderId;
    public final int payType;
    public final int amount;
    public final String subject;

    public FormOrderPayTask(String id, int p, int a, String s) {
        orderId = id;
        payType = p;
        amount = a;
        subject = s;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(orderId, payType, amount, subject);
    }
}
