/*
 * Forwards an int, a JSON payload, a callback and a listener to gdtadv under operation code 559,
 * and holds one shared Random.
 */
package app.bridge;

import java.util.Random;

import app.listener2.Listener;

import app.callback.AdCallback;

import org.json.JSONObject;

import yaq.gdtadv;

public class RandomGdtBridge {
    public static Random random = new Random();

    public static void sendRequest(int i, JSONObject json, AdCallback callback, Listener listener){
        gdtadv.getVresult(559, 1, i, json, callback, listener);
    }

}
