/*
 * Runs HTTP GET requests with HttpURLConnection and returns the status and body as an HttpResult.
 * The async variants run the same blocking get on TaskExecutor and call the callback from that
 * task, not on the caller's thread. Any exception becomes code -1 with an empty body, so callers
 * check the code instead of catching.
 */
package app.http;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.task.TaskExecutor;
import app.util3.LogUtils;

public class HttpClientManager implements HttpFacade {
    private static final HttpClientManager instance = new HttpClientManager();

    public static HttpClientManager getInstance() {
        return instance;
    }

    public void getAsync(final String url, final Map<String, String> params, final ResultCallback callback, final String tag) {
        TaskExecutor.getInstance().postImmediate(new Runnable() {
            @Override
            public void run() {
                HttpResult result = get(url, params, tag);
                if (callback != null) {
                    // With a null callback the request is still made and the result is dropped.
                    callback.onResult(result);
                }
            }
        });
    }

    public void getAsyncWithHeaders(final String url, final Map<String, String> params, final Map<String, String> headers,
            final ResultCallback callback, final String tag) {
        TaskExecutor.getInstance().postImmediate(new Runnable() {
            @Override
            public void run() {
                HttpResult result = get(url, params, headers, tag);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    public HttpResult get(String url, Map<String, String> params, String tag) {
        return get(url, params, null, tag);
    }

    public HttpResult get(String url, Map<String, String> params, Map<String, String> headers, String tag) {
        try {
            // appendQueryParameter encodes each key and value and adds them after any query the
            // URL already has.
            Uri.Builder uri = Uri.parse(url).buildUpon();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    uri.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            // Connecting and reading each time out after 10 seconds; a timeout surfaces as an
            // exception and so as code -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            // For codes of 400 and up the body comes from the error stream, so error bodies are
            // still returned together with their code.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The error stream can be null when the server sent no body; the body then stays
            // empty.
            if (in != null) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                in.close();
            }
            connection.disconnect();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return new HttpResult(code, body.toString(StandardCharsets.UTF_8.name()));
        } catch (Exception e) {
            // The caller's tag becomes the log tag.
            LogUtils.logWarn(tag, String.valueOf(e));
            return new HttpResult(-1, "");
        }
    }
}
