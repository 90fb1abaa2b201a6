/*
 * A Runnable with a String channel and seven more order fields, with no clientData, forwarded to
 * the eight-argument orderPay overload on AdManager when it runs.
 */
package com.eldeVo.dispatch;

public class OrderPayStrTask implements Runnable{

    public final String channel;
    public final int productType;
    public final String orderId;
    public final String productName;
    public final int amount;
    public final String notifyUrl;
    public final String extra;
    public final String sign;

    public OrderPayStrTask(String channel, int productType,String orderId,String productName,int amount,String notifyUrl,String extra,String sign) {
        this.channel = channel;
        this.productType = productType;
        this.orderId = orderId;
        this.productName = productName;
        this.amount = amount;
        this.notifyUrl = notifyUrl;
        this.extra = extra;
        this.sign = sign;
    }

    @Override
    public void run() {
        // The order of the arguments must match the constructor. orderId and productName are both
        // Strings, so swapping them would still compile.
        AdManager.getInstance().orderPay(channel,productType,orderId, productName,amount,notifyUrl,extra,sign);
    }
}
