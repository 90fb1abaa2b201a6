/*
 * Declares the callback through which HttpClientManager's async GET methods deliver their
 * HttpResult.
 */
package app.http;

public interface HttpFacade {
    interface ResultCallback {
        void onResult(HttpResult httpResult);
    }
}
