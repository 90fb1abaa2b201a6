/*
 * The report runs on its own thread. Every value becomes a string, a null one becoming "null",
 * then the order's presence in the order list picks the status handed to TjPayCharge, with an
 * empty second argument and 0 last.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import com.branefen.core.pay.OrderManager;

import java.util.HashMap;
import java.util.Map;

// Reports the order as charged (status 1) when an order list holds it, else as failed (status 2).
public class EventReportThread extends Thread {
    public final PayManager activity;
    public final String orderId;
    public final HashMap<String, Object> values;

    public EventReportThread(PayManager activity, String orderId, HashMap<String, Object> values) {
        this.activity = activity;
        this.orderId = orderId;
        this.values = values;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // Example: a value 6 is passed as "6".
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        boolean paid = OrderManager.getInstance().getOrders().contains(orderId);
        activity.TjPayCharge(params, "", paid ? 1 : 2, orderId, 0);
    }
}
