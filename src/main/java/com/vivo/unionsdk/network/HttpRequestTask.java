/*
 * Performs one HTTP request when safelyRun is invoked, provided SdkSwitchManager reports the SDK
 * enabled. It picks the method from requestMethod, signs and writes params as the body when
 * present, then reports through DataLoadCallback: a parsed DataResult on status 200 with a parser,
 * the raw stream for a DataLoadListener otherwise, or a RequestError. Error code 0 marks an
 * exception, 1 a parse failure and 2 a non-200 status or missing parser. The input stream and
 * connection are closed after every path.
 */
package com.vivo.unionsdk.network;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.account.SdkSwitchManager;
import app.util3.LogUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequestTask extends SafeRunnable {
    /**
     * Used both to URL-encode form parameters and to decode the response body.
     */
    private static final Charset utf8Charset = StandardCharsets.UTF_8;
    private DataLoadCallback callback;
    private DataParser parser;
    /**
     * Held by reference, so the signature entry added in safelyRun lands in the caller's map.
     */
    private HashMap<String, String> params;
    private boolean sendAsJson = false;
    private String url;
    /**
     * A value of 1 selects one request method; any other value selects the other.
     */
    private int requestMethod;

    public HttpRequestTask(HashMap<String, String> params, int requestMethod, String url, DataLoadCallback callback, DataParser parser) {
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;
        this.requestMethod = requestMethod;
    }

    /**
     * Example: entries a=1 and b=null give "a=1&b=&" in the map's iteration order, with the
     * trailing ampersand kept; an empty map gives "", and an encoding failure also returns "",
     * dropping every parameter.
     */
    private String encodeParams(Map<String, String> dataMap) {
        StringBuilder buffer = new StringBuilder();
        try {
            for (Map.Entry<String, String> p : dataMap.entrySet()) {
                buffer.append(URLEncoder.encode(p.getKey(), utf8Charset.name()));
                buffer.append('=');
                buffer.append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), utf8Charset.name()));
                buffer.append('&');
            }
            return buffer.toString();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void safelyRun() {
        PrintWriter printWriter;
        // With the switch disabled, no request is made and the callback is never called.
        if (SdkSwitchManager.getInstance().isEnabled()) {
            InputStream is = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(this.url).openConnection();
                if (this.requestMethod == 1) {
                    conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 67));
                } else {
                    conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 248));
                }
                // Only the connect phase is bounded at 5000 ms; no read timeout is set.
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.setInstanceFollowRedirects(true);
                if (this.sendAsJson) {
                    conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 243), SecretDecoder.decode(new byte[]{}, 12));
                }
                if (this.params != null) {
                    // The helper's first element is used as a parameter name and the second as its
                    // value; arrays shorter than two, or either element empty, add nothing.
                    String[] mixpwd = UrlHelpers.getSignParamForPostRequest(this.params);
                    String nonce = null;
                    String sign = null;
                    if (mixpwd.length > 1) {
                        nonce = mixpwd[0];
                        sign = mixpwd[1];
                    }
                    if (!TextUtils.isEmpty(nonce) && !TextUtils.isEmpty(sign)) {
                        this.params.put(nonce, sign);
                    }
                    // Output must be enabled before getOutputStream is called, and the writer is
                    // flushed and closed so the body is complete before the response code is read.
                    conn.setDoOutput(true);
                    printWriter = new PrintWriter(conn.getOutputStream());
                    if (this.sendAsJson) {
                        printWriter.write(new JSONObject(this.params).toString());
                    } else {
                        printWriter.write(encodeParams(this.params));
                    }
                    printWriter.flush();
                    printWriter.close();
                }
                // Any status other than 200, or a null parser, sends control to the branch that
                // reports without parsing.
                if (conn.getResponseCode() != 200 || this.parser == null) {
                    // A DataLoadListener receives the raw response stream, or error 2 if the
                    // stream is null; any other callback gets error 2.
                    if (this.callback instanceof DataLoadListener) {
                        is = conn.getInputStream();
                        DataLoadCallback dataLoadCallback = this.callback;
                        if (is == null) {
                            dataLoadCallback.onDataLoadFailed(new RequestError(2));
                        } else {
                            ((DataLoadListener) dataLoadCallback).onDataLoaded(is);
                        }
                    } else {
                        DataLoadCallback dataLoadCallback2 = this.callback;
                        if (dataLoadCallback2 != null) {
                            dataLoadCallback2.onDataLoadFailed(new RequestError(2));
                        }
                    }
                } else {
                    is = conn.getInputStream();
                    // Every line is appended followed by the same separator, including the last,
                    // so the body text ends with it.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, utf8Charset));
                    StringBuilder dataRecv = new StringBuilder();
                    while (true) {
                        String readLine = reader.readLine();
                        String line = readLine;
                        if (readLine == null) {
                            break;
                        }
                        dataRecv.append(line);
                        dataRecv.append(StringDecoder.decode(new byte[]{}, 242));
                    }
                    try {
                        // The whole body must be a single JSON object; a failure either in
                        // constructing the JSONObject or in the parser is reported as error 1 and
                        // logged.
                        DataResult result = this.parser.parseData(new JSONObject(dataRecv.toString()));
                        if (this.callback != null) {
                            this.callback.onDataLoadSucceeded(result);
                        }
                    } catch (Exception e) {
                        if (this.callback != null) {
                            this.callback.onDataLoadFailed(new RequestError(1));
                        }
                        LogUtils.e(StringDecoder.decode(new byte[]{}, 177), SecretDecoder.decode(new byte[]{}, 97), e);
                    }
                }
            } catch (Exception e2) {
                // Any exception while connecting, writing or reading is reported as error 0;
                // cleanup then runs here and the method returns so the closing code after the try
                // is not reached twice.
                try {
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(new RequestError(0));
                    }
                    LogUtils.e(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 150), e2);
                } catch (Throwable th) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e4) {
                            LogUtils.e(SecretDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 225), e4);
                            if (this.callback != null) {
                                // A close failure reports a null error, even if the callback
                                // already received a result for this request.
                                this.callback.onDataLoadFailed(null);
                            }
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    throw th;
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e3) {
                        LogUtils.e(SecretDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 40), e3);
                        if (this.callback != null) {
                            this.callback.onDataLoadFailed(null);
                        }
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
                return;
            } catch (Throwable th) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e4) {
                        LogUtils.e(SecretDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 225), e4);
                        if (this.callback != null) {
                            this.callback.onDataLoadFailed(null);
                        }
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
                throw th;
            }
            // Normal completion path; conn is non-null here because openConnection succeeded.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e5) {
                    LogUtils.e(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 215), e5);
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(null);
                    }
                }
            }
            conn.disconnect();
        }
    }
}
