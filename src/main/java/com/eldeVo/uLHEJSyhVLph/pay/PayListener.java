/*
 * Called with the pay parameters of a payment.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

public interface PayListener {
    void onPay(PayParams params);
}
