/*
 * Calls consumeOrder and stores a JSON string holding orderId and the consume result in result[0],
 * then counts down the latch for the waiting caller. For id A1 the string holds orderId A1 and
 * whatever the consume call returned.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import com.branefen.core.pay.OrderManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

// Consumes the order: it leaves the unshipped list.
public class OrderJsonTask implements Runnable {
    public final PayManager activity;
    public final String orderId;
    public final String[] result;
    public final CountDownLatch latch;

    public OrderJsonTask(PayManager activity, String orderId, String[] result, CountDownLatch latch) {
        this.activity = activity;
        this.orderId = orderId;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            json.put("consumed", OrderManager.getInstance().consumeOrder(orderId));
            result[0] = json.toString();
        } catch (JSONException e) {
            // On a JSON error the slot holds an empty string, and the count-down below still runs,
            // so the waiter is released either way.
            result[0] = "";
        }
        latch.countDown();
    }
}
