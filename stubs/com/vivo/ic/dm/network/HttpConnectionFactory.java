// Stand-in for HttpConnectionFactory of the vivo ad SDK maker's download manager (com.vivo.ic.dm), which is not
// here: opens the URL's connection, through the given proxy when there is one.
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class HttpConnectionFactory {
    private static final HttpConnectionFactory instance = new HttpConnectionFactory();

    public static HttpConnectionFactory getInstance() {
        return instance;
    }

    public URLConnection createConnection(URL url, Proxy proxy, int networkType) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
