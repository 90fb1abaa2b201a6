package com.vivo.mobilead.antifraud.net;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.net.http.ResponseCallback;

import app.http.LogEntryImpl;
import app.http.Request;
import app.network.HttpManager;

// POSTs a body through app.network.HttpManager on the calling thread and tells the callback how it went; the first
// attempt goes to the primary server, later ones to the secondary when there is one.
public final class RequestSender {
    private static final int TIMEOUT_MILLIS = 10000;
    private RequestOptions options;

    public RequestSender configure(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void send(byte[] body, boolean json, String tag, ResponseCallback<?> callback) {
        callback.start(this, body, json, tag);
    }

    public void post(ResponseCallback.Request request, ResponseCallback<?> callback) {
        String url = request.attempt > 0 && !TextUtils.isEmpty(options.secondaryUrl) ? options.secondaryUrl : options.primaryUrl;
        if (TextUtils.isEmpty(url)) {
            request.aborted = true;
            callback.onFailure("", 0);
            return;
        }
        String text;
        try {
            LogEntryImpl entry = new LogEntryImpl(url, Request.Method.POST, request.body);
            entry.addParam("Content-Type", request.json ? "application/json" : "text/plain");
            if (options.appId != null) {
                entry.addParam("appId", options.appId);
            }
            entry.setTimeout(TIMEOUT_MILLIS);
            text = HttpManager.getInstance().execute(entry).getBody();
        } catch (Exception e) {
            callback.onFailure(String.valueOf(e), 0);
            return;
        }
        callback.onResponse(text);
    }
}
