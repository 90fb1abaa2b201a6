/*
 * Runnable that stores one pay type and calls AdManager's single-argument orderPay with it when
 * run.
 */
package com.eldeVo.dispatch;

public class TypeOnlyPayTask implements Runnable {

    public final int payType;

    public TypeOnlyPayTask(int t) {
        payType = t;
    }

    @Override
    public void run() {
        AdManager.getInstance().orderPay(payType);
    }
}
