/*
 * Sends one request to the given URL and returns true only when the executor returns a non-null
 * result; an AdException also yields false.
 */
package com.vivo.mobilead.net;

public class ReportHttpClient {

    public boolean sendRequest(String url) {
        AdRequest request = new AdRequest(1, url, null) {
            @Override
            public Object parseResponse(HttpResponse response) {
                return response;
            }
        };
        try {
            return new AdHttpExecutor(request).execute() != null;
        } catch (AdException e) {
            return false;
        }
    }
}
