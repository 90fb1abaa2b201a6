/*
 * Passes each PayParams received through onPay to PayManager.setPayParams, together with the
 * PayManager given at construction.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

public class PayRecordHandler implements PayListener {
    public final PayManager activity;

    public PayRecordHandler(PayManager activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(PayParams params) {
        PayManager.setPayParams(activity, params);
    }
}
