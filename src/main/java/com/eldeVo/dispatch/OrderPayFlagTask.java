/*
 * Runnable that, when run, carries a boolean flag and a message into the AdManager orderPay
 * overload taking both.
 */
package com.eldeVo.dispatch;

public class OrderPayFlagTask implements Runnable {
    public final boolean flag;
    public final String message;

    public OrderPayFlagTask(boolean flag, String message) {
        this.flag = flag;
        this.message = message;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(flag, message);
    }
}
