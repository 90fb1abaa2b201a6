/*
 * Starts HTTP loads without blocking: each call queues an HttpRequestTask on the shared cached
 * thread pool and returns at once.
 */
package com.vivo.unionsdk.network;

import app.util.ThreadPools;

import java.util.HashMap;

public class DataLoader {
    public static void load(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        // Passes request method 0 for callers that give none.
        load(url, 0, params, callback, parser);
    }

    public static void load(String url, int requestMethod, HashMap<String, String> params, DataLoadCallback callback,
                            DataParser parser) {
        ThreadPools.cachedPool.execute(new HttpRequestTask(params, requestMethod, url, callback, parser));
    }
}
