/*
 * Describes one HTTP call, with its URL, method, headers, extras, body, timeouts and connection
 * flags; execute turns an opened HttpURLConnection into a Response.
 */
package app.http;

import java.net.HttpURLConnection;
import java.util.Map;

public interface Request {

    enum Method {
        GET,
        POST
    }

    String getUrl();

    Method getMethod();

    Map<String, String> getHeaders();

    Map<String, String> getExtras();

    byte[] getBody();

    int getConnectTimeout();

    int getReadTimeout();

    boolean isFollowRedirects();

    boolean isChunked();

    boolean isDowngradeFromQuic();

    boolean shouldResolveConnection();

    Response execute(HttpURLConnection connection) throws Exception;
}
