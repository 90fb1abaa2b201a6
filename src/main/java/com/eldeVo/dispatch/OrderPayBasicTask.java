/*
 * A Runnable that captures a numeric channel and a product type and passes them to the two-int
 * orderPay overload on the AdManager singleton.
 */
package com.eldeVo.dispatch;

public class OrderPayBasicTask implements Runnable {

    public final int channel;
    public final int productType;

    public OrderPayBasicTask(int channel, int productType) {
        this.channel = channel;
        this.productType = productType;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(channel, productType);
    }
}
