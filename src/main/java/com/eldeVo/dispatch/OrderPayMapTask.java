/*
 * A Runnable that passes the raw HashMap it was built with, by reference, to AdManager.orderPay
 * when it runs.
 */
package com.eldeVo.dispatch;

import java.util.HashMap;

public class OrderPayMapTask implements Runnable {

    public final HashMap params;

    public OrderPayMapTask(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(params);
    }
}
