/*
 * Sends a request over its own HttpURLConnection when the request carries a network strategy with
 * valid timeouts, and otherwise hands it unchanged to the rest of the chain. intercept first calls
 * hasNetStrategy, which stores the strategy name and its timeout pair in the instance fields, then
 * opens or resolves a connection, applies headers and timeouts from those fields, does the
 * method-specific setup and lets the request execute on it. Any exception on that path disconnects
 * the connection and falls back to chain.proceed with the same request.
 */
package app.network;

import app.http.Request;
import app.http.Response;
import app.log.LogAdapter;
import app.log.UrlBuilder;
import app.strategy.NetStrategyManager;
import app.util.Logger;
import app.util.NetworkUtil;

import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 使用net_strategy字段做网络拦截
 */
public class NetStrategyInterceptor implements Interceptor {

    /**
     * Logs from this class use the simple name of NetStrategyManager as their tag.
     */
    public static final String TAG = NetStrategyManager.class.getSimpleName();

    /**
     * Written by hasNetStrategy and read by applyHeadersAndTimeouts, so hasNetStrategy has to run
     * first on the same instance.
     */
    public String netStrategy;

    /**
     * Timeout pair from NetStrategyManager: first becomes the connect timeout and second minus
     * first becomes the read timeout.
     */
    public Pair<Integer, Integer> timeoutRange;

    /**
     * For GET it applies the request's redirect flag and, when redirects are followed, returns
     * whatever connection NetworkUtil.openConnection gives back. For POST it enables output, uses
     * chunked mode with the default chunk size when asked, and writes the body only if it is
     * non-empty. Any other method leaves the connection untouched, and url is used only for the
     * GET log line.
     */
    public final HttpURLConnection prepareConnection(Request request, URL url, HttpURLConnection connection) throws Exception {
        HttpURLConnection newConnection = connection;

        switch (request.getMethod()) {
            case GET:
                Logger.logDebug(url.toString());
                boolean redirect = request.isFollowRedirects();
                connection.setInstanceFollowRedirects(redirect);
                if (redirect) {
                    newConnection = NetworkUtil.openConnection(connection);
                }
                break;
            case POST:
                connection.setDoOutput(true);
                if (request.isChunked()) {
                    connection.setChunkedStreamingMode(0);
                }
                byte[] body = request.getBody();
                if (body != null && body.length > 0) {
                    BufferedOutputStream out = new BufferedOutputStream(connection.getOutputStream());
                    out.write(body);
                    out.flush();
                    out.close();
                }
                break;
        }

        return newConnection;
    }

    public final HttpURLConnection applyHeadersAndTimeouts(Request request, HttpURLConnection connection) {
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        connection.setRequestProperty(LogAdapter.getHeaderName(), LogAdapter.getHeaderValue());
        // A request timeout of zero or less falls back to 30 000 ms, for connect and read alike.
        if (request.getConnectTimeout() > 0) {
            connection.setConnectTimeout(request.getConnectTimeout());
        } else {
            connection.setConnectTimeout(30 * 1000);
        }
        if (request.getReadTimeout() > 0) {
            connection.setReadTimeout(request.getReadTimeout());
        } else {
            connection.setReadTimeout(30 * 1000);
        }
        // A non-empty strategy with positive bounds overrides both values set above; e.g. (3000,
        // 10000) gives connect 3000 and read 7000, while (5000, 4000) gives a difference of -1000,
        // so read falls back to 5000.
        if (!TextUtils.isEmpty(netStrategy)) {
            if (timeoutRange != null && timeoutRange.first > 0 && timeoutRange.second > 0) {
                connection.setConnectTimeout(timeoutRange.first);
                int readTimeout = timeoutRange.second - timeoutRange.first;
                if (readTimeout <= 0) {
                    readTimeout = timeoutRange.first;
                }
                connection.setReadTimeout(readTimeout);
                Logger.logInfo(TAG, "set timeout " + timeoutRange.first + ", "
                        + timeoutRange.second);
            }
        }
        return connection;
    }

    @Override
    public Response intercept(Chain chain) throws Exception {

        Request request = chain.request();

        // Requests already downgraded from QUIC skip the strategy path entirely.
        if (request.isDowngradeFromQuic()) {
            Logger.logInfo(NetStrategyManager.TAG, "downgrade from quic");
            return chain.proceed(request);
        }

        if (!hasNetStrategy(request)) {
            return chain.proceed(request);
        }

        // The connection is opened on the URL that UrlBuilder derives from the request, not on the
        // raw request URL.
        String url = UrlBuilder.build(request.getUrl(), 1);

        HttpURLConnection conn = null;
        try {
            Logger.logInfo(TAG, "use " + NetStrategyInterceptor.class.getSimpleName());
            URL realUrl = new URL(url);
            conn = (HttpURLConnection) realUrl.openConnection();
            boolean connectionUsedBefore = false;
            // A null pair keeps the freshly opened connection, while a pair holding a null
            // connection sends the request down the chain instead.
            if (request.shouldResolveConnection()) {
                Pair<HttpURLConnection, Boolean> connPair = NetworkUtil.resolveConnection(conn, realUrl);
                if (connPair != null) {
                    conn = connPair.first;
                    connectionUsedBefore = connPair.second;
                    if (conn == null) {
                        return chain.proceed(request);
                    }
                }
            }
            // Headers and timeouts go on before prepareConnection, because writing a POST body
            // connects, and request properties cannot be changed after that.
            conn = applyHeadersAndTimeouts(request, conn);
            conn = prepareConnection(request, realUrl, conn);
            Response response = request.execute(conn);
            // configureConnection runs only for connections that resolveConnection did not report
            // as used before.
            if (!connectionUsedBefore) {
                NetworkUtil.configureConnection(conn, realUrl);
            }
            return response;
        } catch (Exception e) {
            Logger.logInfo(TAG, "interceptor exception " + e);
            if (conn != null) {
                conn.disconnect();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Returns true only when extras exist, NET_STRATEGY is non-empty and the manager gives both
     * timeouts above zero; on success it also puts the manager's current network into extras under
     * CURRENT_NET, changing the request's own map. The fields are assigned before the checks, so
     * they can hold a rejected strategy.
     */
    public final boolean hasNetStrategy(Request request) {
        Map<String, String> extras = request.getExtras();
        if (extras != null) {
            netStrategy = extras.get("NET_STRATEGY");
            if (TextUtils.isEmpty(netStrategy))
                return false;
            timeoutRange = NetStrategyManager.getInstance().getTimeouts(netStrategy);

            if (timeoutRange == null || timeoutRange.first <= 0 || timeoutRange.second <= 0) {
                return false;
            }

            Logger.logInfo(TAG, "get timeout " + timeoutRange.first + ", "
                    + timeoutRange.second);
            extras.put("CURRENT_NET", String.valueOf(NetStrategyManager.getInstance().getCurrentNet()));
            return true;
        }
        return false;
    }
}
