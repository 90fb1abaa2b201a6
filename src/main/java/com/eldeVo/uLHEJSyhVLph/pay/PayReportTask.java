package com.eldeVo.uLHEJSyhVLph.pay;

// When the game exits, the order still open is reported as cancelled.
public class PayReportTask implements Runnable {
    public final PayManager activity;

    public PayReportTask(PayManager activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reportPayResult("", activity.getDefaultPayType(), 3, 0);
    }
}
