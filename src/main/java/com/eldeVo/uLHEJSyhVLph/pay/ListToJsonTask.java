/*
 * Writes the order list as a JSON array string into result[0], then counts down the latch. A
 * caller waiting on the latch can then read the slot; the one-element array carries the value out
 * of the Runnable.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import com.branefen.core.pay.OrderManager;

import org.json.JSONArray;

import java.util.concurrent.CountDownLatch;

public class ListToJsonTask implements Runnable {
    public final PayManager activity;
    public final String[] result;
    public final CountDownLatch latch;

    public ListToJsonTask(PayManager activity, String[] result, CountDownLatch latch) {
        this.activity = activity;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void run() {
        result[0] = new JSONArray(OrderManager.getInstance().getOrders()).toString();
        latch.countDown();
    }
}
