/*
 * Holds a response body stream and single-valued headers, both by reference.
 */
package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

public class HttpResponse {

    public final InputStream body;
    public final Map<String, String> headers;

    public HttpResponse(InputStream body, Map<String, String> headers) {
        this.body = body;
        this.headers = headers;
    }
}
