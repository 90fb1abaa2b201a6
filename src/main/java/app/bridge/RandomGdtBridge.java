package app.bridge;

import java.util.Random;

import app.listener.AdListener;

import app.ads.AdCallback;

import org.json.JSONObject;

import yaq.gdtadv;

public class RandomGdtBridge {
    public static Random random = new Random();

    public static void sendRequest(int i, JSONObject json, AdCallback callback, AdListener listener){
        gdtadv.getVresult(559, 1, i, json, callback, listener);
    }

}
