/*
 * A request that writes the response body into the page cache under its URL, then reports the
 * elapsed time to the callback. The clock starts in the constructor, so the elapsed time also
 * includes any wait before the request runs.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.PageCache;

public class AdResponseRequest extends AdRequest {
    private final ResponseCallback<AdResponse> callback;
    private final long startTime;

    public AdResponseRequest(String url, ResponseCallback<AdResponse> callback) {
        super(1, url, null);
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public Object parseResponse(HttpResponse response) throws AdException {
        // A failed cache write becomes AdException 402121, with the URL as its message, so no
        // AdResponse is built.
        if (!PageCache.getInstance().putFile(getUrl(), response.body)) {
            throw new AdException(402121, getUrl());
        }
        AdResponse adResponse = new AdResponse();
        adResponse.elapsed = System.currentTimeMillis() - startTime;
        return adResponse;
    }

    @Override
    public void deliver(Object result) {
        if (callback != null) {
            callback.onResponse((AdResponse) result);
        }
    }

    public static class AdResponse {
        public long elapsed;
    }
}
