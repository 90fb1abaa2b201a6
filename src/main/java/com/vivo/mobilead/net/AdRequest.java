/*
 * The base class for an HTTP request. It holds the method code, the URL, a form-encoding switch
 * and a success flag. Subclasses must supply parseResponse and may override deliver. parse and
 * getParams only forward to parseResponse and getParams2, so overriding those two changes what
 * callers get. getParams returns null unless getParams2 is overridden.
 */
package com.vivo.mobilead.net;

import java.net.HttpURLConnection;
import java.util.Map;

public abstract class AdRequest {

    private final int method;
    private final String url;
    private boolean urlEncoded;
    /**
     * This flag starts true, and isAvailable reports it until setSuccess changes it.
     */
    private boolean success = true;

    public AdRequest(int method, String url, RequestType requestType) {
        this.method = method;
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public String getRequestUrl() {
        return url;
    }

    public String getUrl() {
        return getRequestUrl();
    }

    public boolean isSecure() {
        String requestUrl = getUrl();
        return requestUrl != null && requestUrl.startsWith("https");
    }

    public boolean isAvailable() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUrlEncoded(boolean urlEncoded) {
        this.urlEncoded = urlEncoded;
    }

    public Map<String, String> getParams() {
        return getParams2();
    }

    public Map<String, String> getParams2() {
        return null;
    }

    public String getCharset() {
        return "UTF-8";
    }

    public void configure(HttpURLConnection connection) {
        // Content-Type is written only after setUrlEncoded(true). Its charset comes from
        // getCharset, which is UTF-8 unless overridden.
        if (urlEncoded) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + getCharset());
        }
    }

    public Object parse(HttpResponse response) throws AdException {
        return parseResponse(response);
    }

    public abstract Object parseResponse(HttpResponse response) throws AdException;

    public void deliver(Object result) {
    }
}
