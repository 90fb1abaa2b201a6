/*
 * Builds an ad request whose parameters pass through the native manager and whose JSON reply goes
 * to a pluggable parser. The request URL is computed once and cached in responseContent. That same
 * call replaces params with the processed map, so getParams2 returns processed values only after
 * getRequestUrl has run. parseResponse reads the body with a charset taken from the headers,
 * decodes it, parses it as JSON and maps failures to AdException codes.
 */
package com.vivo.mobilead.net;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityRequest extends AdRequest {

    private String logTag;
    protected HashMap<String, String> params;
    private ResponseParser parser;
    private String responseContent;

    public EntityRequest() {
        // Uses method 2 with no URL, request type or parser, so parseResponse returns null unless
        // it throws.
        super(2, null, null);
        logTag = SecretDecoder.decryptBase64(new byte[]{}, 50);
    }

    public EntityRequest(int method, String url, HashMap<String, String> params, RequestType requestType, ResponseParser parser) {
        super(method, url, requestType);
        logTag = StringDecoder.decode(new byte[]{}, 163);
        this.params = params;
        this.parser = parser;
        setUrlEncoded(true);
        // A null map is replaced so that the common parameters below always have a target.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }

        // 添加公共参数
        RequestHelper.addCommonParams(this.params);
    }

    @Override
    public Object parseResponse(HttpResponse response) throws AdException {
        try {
            byte[] bytes = new byte[0];
            try {
                // A read failure is only printed and leaves bytes empty, so decoding goes on with
                // an empty string.
                bytes = HttpUtils.readBytes(response.body);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String s = new String(bytes, HttpUtils.decryptString(response.headers, SecretDecoder.decryptBase64(new byte[]{}, 11)));
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(HttpUtils.decodeString(s));
            } catch (JSONException e) {
                VADLog.e(
                        StringDecoder.decode(new byte[]{}, 148),
                        StringDecoder.decode(new byte[]{}, 186), e);
                // 402120 marks text that is not valid JSON; any other failure while decoding or
                // parsing gets 402121.
                throw new AdException(402120, SecretDecoder.decryptBase64(new byte[]{}, 202));
            } catch (Exception e) {
                VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 255),
                        StringDecoder.decode(new byte[]{}, 120), e);
                throw new AdException(402121, StringDecoder.decode(new byte[]{}, 162));
            }
            Object parseResponse = null;
            if (parser != null) {
                // Without a parser the parsed JSON is dropped and null is returned.
                parseResponse = parser.parseResponse(jsonObject);
            }
            return parseResponse;
        } catch (UnsupportedEncodingException | JSONException e) {
            VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 46),
                    StringDecoder.decode(new byte[]{}, 193), e);
            throw new AdException(402121, StringDecoder.decode(new byte[]{}, 249));
        }
    }

    @Override
    public Map<String, String> getParams2() {
        return params;
    }

    @Override
    public String getRequestUrl() {
        // responseContent doubles as the cache: once it is set, later calls return it without
        // touching params again.
        if (TextUtils.isEmpty(responseContent)) {
            String url = super.getRequestUrl();
            boolean success = true;
            // method 1 carries the processed params in the URL itself
            if (getMethod() == 1) {
                NativeManager nativeManager = NativeManager.getInstance();
                // No try here, so a failure propagates and leaves responseContent empty, and the
                // next call tries again.
                params = nativeManager.getParams(GalbeTecHelper.from().getContext(), params, url);
                responseContent = com.vivo.mobilead.cache.AdRequest.buildUrl(url, params);
            } else {
                responseContent = url;
                try {
                    NativeManager nativeManager = NativeManager.getInstance();
                    // If this throws, params keeps its old map and the URL is still returned
                    // unchanged.
                    params = nativeManager.getParams(GalbeTecHelper.from().getContext(), params, responseContent);
                } catch (Throwable e) {
                    // Three values from params go into the exception report, or empty strings when
                    // params is null.
                    String firstValue = "";
                    String secondValue = "";
                    String thirdValue = "";
                    if (params != null) {
                        firstValue = params.get(SecretDecoder.decryptBase64(new byte[]{}, 51));
                        secondValue = params.get(SecretDecoder.decryptBase64(new byte[]{}, 108));
                        thirdValue = params.get(StringDecoder.decode(new byte[]{}, 219));
                    }
                    ReportManager.getInstance().reportException(e, true, firstValue, secondValue, thirdValue);
                    String msg = StringDecoder.decode(new byte[]{}, 178) + e.getMessage();
                    VOpenLog.w(SecretDecoder.decryptBase64(new byte[]{}, 202), msg);
                    success = false;
                }
            }
            // Records whether parameter processing succeeded; the method 1 branch reports true
            // whenever it reaches this line.
            setSuccess(success);
        }
        return responseContent;
    }
}
