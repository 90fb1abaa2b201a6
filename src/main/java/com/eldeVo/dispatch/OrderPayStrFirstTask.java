/*
 * Holds the same nine fields as OrderPayIntFirstTask, but with a String channel. That type makes
 * Java choose the orderPay overload on AdManager that takes a String channel.
 */
package com.eldeVo.dispatch;

public class OrderPayStrFirstTask implements Runnable {

    /**
     * The declared String type of channel, not its value, decides which orderPay overload runs.
     * Changing it to int would send the call to the other nine-argument overload.
     */
    public final String channel;
    public final int productType;
    public final String orderId;
    public final String productName;
    public final int amount;
    public final String notifyUrl;
    public final String extra;
    public final String sign;
    public final String clientData;

    public OrderPayStrFirstTask(String channel, int productType, String orderId, String productName, int amount, String notifyUrl, String extra, String sign, String clientData) {
        this.channel = channel;
        this.productType = productType;
        this.orderId = orderId;
        this.productName = productName;
        this.amount = amount;
        this.notifyUrl = notifyUrl;
        this.extra = extra;
        this.sign = sign;
        this.clientData = clientData;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(channel,productType,orderId,productName,amount,notifyUrl,extra,sign,clientData);
    }
}
