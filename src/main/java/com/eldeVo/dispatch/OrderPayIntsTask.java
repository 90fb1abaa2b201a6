/*
 * Runnable that stores product id, amount, quantity and remark and, when run, passes them to the
 * four-argument AdManager orderPay overload. The three ints must keep this order, since they share
 * a type.
 */
package com.eldeVo.dispatch;

public class OrderPayIntsTask implements Runnable {
    public final int productId;
    public final int amount;
    public final int quantity;
    public final String remark;

    public OrderPayIntsTask(int productId, int amount, int quantity, String remark) {
        this.productId = productId;
        this.amount = amount;
        this.quantity = quantity;
        this.remark = remark;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(productId, amount, quantity, remark);
    }
}
