/*
 * When run, hands PayManager's unshipped order list to the unshipped callback with result 0, and
 * does nothing when no callback is set.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

public class RecordListTask implements Runnable {
    public final PayManager activity;

    public RecordListTask(PayManager activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PageCallback callback = PayManager.getUnshippedCallback(activity);
        if (callback != null) {
            callback.onResult(0, activity.getUnshippedOrderList());
        }
    }
}
