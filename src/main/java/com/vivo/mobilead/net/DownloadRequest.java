/*
 * A request that stores the response body as an image in the page cache and reports whether the
 * store worked.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.PageCache;

public class DownloadRequest extends AdRequest {

    private final ResponseCallback<Result> callback;

    public DownloadRequest(String url, ResponseCallback<Result> callback) {
        super(1, url, null);
        this.callback = callback;
    }

    @Override
    public Object parseResponse(HttpResponse response) {
        Result result = new Result();
        // Unlike the page request, a failed store is not thrown; it reaches the callback as
        // success false.
        result.success = PageCache.getInstance().putImage(getUrl(), response.body);
        return result;
    }

    @Override
    public void deliver(Object result) {
        if (callback != null) {
            callback.onResponse((Result) result);
        }
    }

    public static class Result {
        public boolean success;
    }
}
