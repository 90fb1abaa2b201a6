/*
 * Runs one HTTP exchange for an AdRequest and turns its outcome into either a parsed result or an
 * AdException. execute checks connectivity and the request's secure state, builds a form-encoded
 * body from the request parameters when the method is 2, opens the connection through
 * openConnection, lets the request add its own settings, then sends. A 200 reply goes to the
 * request's parse and deliver steps. Any other status, or a caught exception, ends in an
 * AdException whose code and message depend on the kind of failure. execute(int) wraps this in a
 * bounded retry loop.
 */
package com.vivo.mobilead.net;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.net.Uri;

import app.util.NetworkUtil;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Keeps one request for its whole life, so each execute call, including every retry attempt,
 * rebuilds the body and opens a fresh connection from the same AdRequest.
 */
public class AdHttpExecutor extends BaseHttpTask {

    private String label;
    private AdRequest adRequest;

    /**
     * Leaves adRequest null. execute reads the URL, method and parameters from it before doing any
     * network work.
     */
    public AdHttpExecutor() {
        label = SecretDecoder.decryptBase64(new byte[]{}, 69);
    }

    /**
     * The given request supplies the URL, method, parameters, charset and connection settings,
     * plus the parse and deliver steps that execute drives.
     */
    public AdHttpExecutor(AdRequest r) {
        label = LogBinding.decrypt(new byte[]{}, 9);
        adRequest = r;
    }

    /**
     * Opens the connection but does not connect it. A malformed url throws MalformedURLException,
     * an IOException that execute's IOException handler turns into code 40216. Only HTTPS
     * connections pass through HttpUtils.configureSsl; plain HTTP ones are returned unchanged.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.configureSsl((HttpsURLConnection) connection);
        }
        return connection;
    }

    @Override
    public Object execute() throws AdException {
        // The connectivity check runs only when GalbeTecHelper holds a context. Without one, the
        // request is attempted anyway.
        if (GalbeTecHelper.from().getContext() != null) {
            if (!NetworkUtil.isNetworkConnected()) {
                throw new AdException(40216, LogBinding.decrypt(new byte[]{}, 116));
            }
        }
        String url;
        BufferedOutputStream bodyOut = null;
        OutputStream out = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        url = adRequest.getUrl();
        // A request marked secure but not available is refused with code 402127 before any
        // connection or stream exists, so there is nothing to release.
        if (adRequest.isSecure() && !adRequest.isAvailable()) {
            throw new AdException(402127, SecretDecoder.decryptBase64(new byte[]{}, 140));
        }
        String logUrl = SecretDecoder.decryptBase64(new byte[]{}, 117) + url + LogBinding.decrypt(new byte[]{}, 126);
        VADLog.d(SecretDecoder.decryptBase64(new byte[]{}, 73), logUrl);
        int method = adRequest.getMethod();
        Map<String, String> params;
        Uri.Builder builder = new Uri.Builder();

        // Only method 2 collects parameters. Null parameters count as an empty map, and each entry
        // becomes a query parameter so Uri.Builder does the percent-encoding. For example, a map
        // holding a=1 and b=x y gives a=1&b=x%20y, in the map's iteration order.
        if (method == 2) {
            params = adRequest.getParams();
            if (params == null) {
                params = new HashMap<>();
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        String paramEncode = builder.build().getEncodedQuery();
        // When no parameters were appended the encoded query can be null, so this keeps the body
        // an empty string with length zero.
        if (paramEncode == null) {
            paramEncode = "";
        }
        String logTarget = SecretDecoder.decryptBase64(new byte[]{}, 6) + url;
        VADLog.d(SecretDecoder.decryptBase64(new byte[]{}, 245), logTarget);

        // These are the defaults for the final AdException. A non-200 reply, an EOF, any other
        // IOException or any other Exception keeps code 40216 and this message; only the two
        // timeout handlers replace both.
        int code = 40216;
        String msg = SecretDecoder.decryptBase64(new byte[]{}, 88);
        try {
            try {
                connection = openConnection(url);
                // Both timeouts are 10000 ms, so a stalled connect or a stalled read ends within
                // ten seconds and reaches a timeout handler.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // The request adds its own settings here, after the timeouts and before any method
                // or body is set.
                adRequest.configure(connection);
                if (method == 2) {
                    // setDoOutput and the fixed length must be set before getOutputStream opens
                    // the connection. The length is the encoded query's byte count, so the server
                    // gets an exact Content-Length and the body streams without buffering.
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(paramEncode.getBytes().length);
                    connection.setRequestMethod(LogBinding.decrypt(new byte[]{}, 210));
                    out = connection.getOutputStream();
                    bodyOut = new BufferedOutputStream(out);
                    bodyOut.write(paramEncode.getBytes(adRequest.getCharset()));
                    bodyOut.flush();
                    // Each stream is closed and its variable set to null straight away, so the
                    // handlers below do not close it a second time.
                    bodyOut.close();
                    bodyOut = null;
                    out.close();
                    out = null;
                } else if (method == 1) {
                    connection.setRequestMethod(SecretDecoder.decryptBase64(new byte[]{}, 167));
                }
                // Reading the header fields makes the connection send the request and wait for the
                // reply, so send and receive failures surface here or at getResponseCode and go to
                // the handlers below.
                Map<String, String> headers = HttpUtils.parseHeaders(connection.getHeaderFields());
                VADLog.d(LogBinding.decrypt(new byte[]{}, 75), LogBinding.decrypt(new byte[]{}, 245) + connection.getResponseCode());
                // Only status 200 yields a result. The headers parsed above travel with the body
                // stream to the request's parser.
                if (connection.getResponseCode() == 200) {
                    inputStream = connection.getInputStream();
                    Object result = adRequest.parse(new HttpResponse(inputStream, headers));
                    // A null parse result is not delivered but is still returned, so callers of
                    // execute can receive null without an exception.
                    if (result != null) {
                        adRequest.deliver(result);
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            String text = SecretDecoder.decryptBase64(new byte[]{}, 68) + e;
                            VADLog.e(LogBinding.decrypt(new byte[]{}, 144), text);
                        }
                    }
                    // The success path disconnects on its own and returns, skipping the disconnect
                    // and throw that follow the try.
                    connection.disconnect();
                    return result;
                }
                // Any status other than 200 leaves the try normally and reaches the disconnect and
                // the AdException below with code 40216.
                VADLog.d(LogBinding.decrypt(new byte[]{}, 6), LogBinding.decrypt(new byte[]{}, 29) + false);
            } catch (SocketTimeoutException e) {
                VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 34), SecretDecoder.decryptBase64(new byte[]{}, 50), e);
                msg = SecretDecoder.decryptBase64(new byte[]{}, 77);
                if (bodyOut != null) {
                    try {
                        bodyOut.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 124) + ex;
                        VADLog.e(LogBinding.decrypt(new byte[]{}, 199), text);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 118) + ex;
                        VADLog.e(LogBinding.decrypt(new byte[]{}, 132), text);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        String text = LogBinding.decrypt(new byte[]{}, 118) + ex;
                        VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 119), text);
                    }
                }
                // A read or connect timeout reports code 40213 with its own message, for example
                // when a server stays silent for over 10000 ms after connecting.
                code = 40213;
            } catch (ConnectTimeoutException e) {
                VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 109), LogBinding.decrypt(new byte[]{}, 161), e);
                msg = LogBinding.decrypt(new byte[]{}, 121);
                if (bodyOut != null) {
                    try {
                        bodyOut.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 210) + ex;
                        VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 244), text);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 224) + ex;
                        VADLog.e(LogBinding.decrypt(new byte[]{}, 231), text);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 48) + ex;
                        VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 192), text);
                    }
                }
                // This uses the same 40213 code as the socket timeout, so callers cannot tell the
                // two timeout kinds apart by code.
                code = 40213;
            } catch (EOFException e) {
                // An EOF keeps the default code and message but is logged separately from other
                // IOExceptions.
                VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 171), LogBinding.decrypt(new byte[]{}, 52), e);
                if (bodyOut != null) {
                    try {
                        bodyOut.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 226) + ex;
                        VADLog.e(LogBinding.decrypt(new byte[]{}, 98), text);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 165) + ex;
                        VADLog.e(LogBinding.decrypt(new byte[]{}, 52), text);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        String text = LogBinding.decrypt(new byte[]{}, 156) + ex;
                        VADLog.e(LogBinding.decrypt(new byte[]{}, 155), text);
                    }
                }
            } catch (IOException e) {
                // Any other I/O failure, including a malformed URL from openConnection, keeps code
                // 40216.
                VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 55), SecretDecoder.decryptBase64(new byte[]{}, 199), e);
                if (bodyOut != null) {
                    try {
                        bodyOut.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 113) + ex;
                        VADLog.e(LogBinding.decrypt(new byte[]{}, 0), text);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 91) + ex;
                        VADLog.e(LogBinding.decrypt(new byte[]{}, 180), text);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 108) + ex;
                        VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 133), text);
                    }
                }
            } catch (Exception e) {
                // Any other Exception thrown during the exchange, parse or deliver ends as the
                // default 40216 AdException instead of escaping. Only a Throwable that is not an
                // Exception, or one raised inside these handlers, reaches the outer catch.
                VADLog.e(LogBinding.decrypt(new byte[]{}, 98), SecretDecoder.decryptBase64(new byte[]{}, 188), e);
                if (bodyOut != null) {
                    try {
                        bodyOut.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 228) + ex;
                        VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 74), text);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 231) + ex;
                        VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 75), text);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        String text = SecretDecoder.decryptBase64(new byte[]{}, 11) + ex;
                        VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 223), text);
                    }
                }
            }
        } catch (Throwable t) {
            // Release everything for failures not handled above, then pass them on
            if (bodyOut != null) {
                try {
                    bodyOut.close();
                } catch (Exception ex) {
                    String text = SecretDecoder.decryptBase64(new byte[]{}, 77) + ex;
                    VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 187), text);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    String text = SecretDecoder.decryptBase64(new byte[]{}, 123) + ex;
                    VADLog.e(LogBinding.decrypt(new byte[]{}, 86), text);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    String text = LogBinding.decrypt(new byte[]{}, 54) + ex;
                    VADLog.e(LogBinding.decrypt(new byte[]{}, 12), text);
                }
            }
            // This path must disconnect here, because rethrowing skips the disconnect after the
            // try.
            if (connection != null) {
                connection.disconnect();
            }
            throw t;
        }
        // Reached after a non-200 status or a handled exception. The connection is still null when
        // openConnection itself failed.
        if (connection != null) {
            connection.disconnect();
        }
        // The code and message are whatever the last handler set; for example, a socket timeout
        // gives 40213.
        throw new AdException(code, msg);
    }

    @Override
    public Object execute(int retryTime) throws AdException {
        // Makes up to retryTime attempts, each a full execute with a fresh connection, and returns
        // the first result. With retryTime 3 and two failures, the third pass (i = 2) returns. A
        // retryTime of zero or less makes no attempt.
        for (int i = 0; i < retryTime; i++) {
            String retry = SecretDecoder.decryptBase64(new byte[]{}, 147) + i;
            VADLog.d(LogBinding.decrypt(new byte[]{}, 117), retry);
            try {
                return execute();
            } catch (AdException e) {
                // A failed attempt is logged and the loop moves on at once with no delay, dropping
                // that attempt's code and message.
                VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 177), LogBinding.decrypt(new byte[]{}, 51));
            }
        }
        // After every attempt fails, or when none ran, a single 40216 AdException replaces the
        // individual failures.
        throw new AdException(40216, LogBinding.decrypt(new byte[]{}, 91));
    }
}
