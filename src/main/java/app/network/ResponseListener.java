/*
 * Receives an enqueued request's response, or the exception its call raised.
 */
package app.network;

import app.http.LogEntry;
import app.http.Response;

public interface ResponseListener {

    void onSuccess(LogEntry request, Response response);

    void onError(LogEntry request, Exception e);
}
