package com.eldeVo.uLHEJSyhVLph.pay;

import com.branefen.core.pay.OrderManager;

// The order's state: paid while an order list holds it.
public class RequestThread extends Thread {
    public final PayManager activity;
    public final String orderId;

    public RequestThread(PayManager activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        activity.updatePayState(orderId, OrderManager.getInstance().getOrders().contains(orderId) ? 0 : 1);
    }
}
