/*
 * Implements LogEntry with a fixed URL, method and body and with mutable parameters and settings.
 * getHeaders returns the same map as getParams, so parameters added here are what a sender sees as
 * headers. execute reads the whole response as UTF-8 text and disconnects the connection whether
 * or not the read succeeds.
 */
package app.http;

import app.util.PreferenceStore2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class LogEntryImpl implements LogEntry {
    private final String url;
    private final Method method;
    private final byte[] body;
    private Map<String, String> params = new HashMap<>();
    private final Map<String, String> extras = new HashMap<>();
    private boolean retryable;
    private PreferenceStore2.Callback callback;
    private int timeout;

    public LogEntryImpl(String url, Method method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    @Override
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public void setParams(Map<String, String> params) {
        // Stores the given map itself, so later addParam calls write into the caller's map.
        this.params = params;
    }

    @Override
    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    @Override
    public void setCallback(PreferenceStore2.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getHeaders() {
        return params;
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public int getConnectTimeout() {
        // Zero until setTimeout is called; the same value is given for both the connect and the
        // read timeout.
        return timeout;
    }

    @Override
    public int getReadTimeout() {
        return timeout;
    }

    @Override
    public boolean isFollowRedirects() {
        return true;
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isDowngradeFromQuic() {
        return false;
    }

    @Override
    public boolean shouldResolveConnection() {
        return false;
    }

    @Override
    public Response execute(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // HttpURLConnection throws from getInputStream for error status codes, so such responses
        // reach the caller as an exception, not a body.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Disconnecting in finally frees the connection even when reading fails.
            connection.disconnect();
        }
        // The text is decoded as UTF-8 regardless of the charset the response declares.
        final String text = out.toString("UTF-8");
        return new Response() {
            @Override
            public String getBody() {
                return text;
            }
        };
    }
}
