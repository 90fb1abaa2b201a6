package com.vivo.mobilead.antifraud.net.http;

import com.vivo.mobilead.antifraud.net.RequestSender;

// Told how a request sent by RequestSender ended. A failed request is sent again while it has attempts left
// (when retrying is on); onFailure is true once it has failed for good.
public abstract class ResponseCallback<T> {
    private final boolean retry;
    private final int maxAttempts;
    public Request request;

    public ResponseCallback(boolean retry, int maxAttempts) {
        this.retry = retry;
        this.maxAttempts = maxAttempts;
    }

    public abstract void onResponse(String body);

    public boolean onFailure(String message, int code) {
        if (request.aborted || request.attempt + 1 >= request.maxAttempts) {
            return true;
        }
        request.attempt++;
        request.sender.post(request, this);
        return false;
    }

    public final void start(RequestSender sender, byte[] body, boolean json, String tag) {
        request = new Request(sender, body, json, tag, retry ? maxAttempts : 1);
        sender.post(request, this);
    }

    // One request: its body (which a callback may rebuild before the next attempt), its tag and its attempts.
    public static final class Request {
        final RequestSender sender;
        public final boolean json;
        public final String tag;
        public final int maxAttempts;
        public byte[] body;
        public int attempt;
        public boolean aborted;

        Request(RequestSender sender, byte[] body, boolean json, String tag, int maxAttempts) {
            this.sender = sender;
            this.body = body;
            this.json = json;
            this.tag = tag;
            this.maxAttempts = maxAttempts;
        }
    }
}
