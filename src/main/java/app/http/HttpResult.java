/*
 * Holds one response's status code and body; HttpClientManager gives -1 and an empty body on
 * failure.
 */
package app.http;

public class HttpResult {
    public final int code;
    public final String body;

    public HttpResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public String getBodyString() {
        return body;
    }
}
