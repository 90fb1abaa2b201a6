/*
 * Runnable that keeps product id, amount, pay type and remark and, when run, calls AdManager's
 * orderPayWithType with them. The three ints are positional, so swapping amount and pay type still
 * compiles.
 */
package com.eldeVo.dispatch;

public class OrderPayWithTypeTask implements Runnable {
    public final int productId;
    public final int amount;
    public final int payType;
    public final String remark;

    public OrderPayWithTypeTask(int productId, int amount, int payType, String remark) {
        this.productId = productId;
        this.amount = amount;
        this.payType = payType;
        this.remark = remark;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPayWithType(productId, amount, payType, remark);
    }
}
