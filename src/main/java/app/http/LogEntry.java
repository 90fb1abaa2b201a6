/*
 * Adds settable parameters, a retry flag, a callback and a timeout to a Request, so an entry can
 * be built up before it is sent.
 */
package app.http;

import app.util.PreferenceStore2;

import java.util.Map;

public interface LogEntry extends Request {

    void addParam(String key, String value);

    Map<String, String> getParams();

    void setParams(Map<String, String> params);

    void setRetryable(boolean retryable);

    void setCallback(PreferenceStore2.Callback callback);

    void setTimeout(int timeout);
}
