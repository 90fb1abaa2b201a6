/*
 * Handles the HTTP response of the attribution lookup started by AttributionFetcher and writes its
 * outcome through SolarEngineAnalytics.recordKeyValue under the fetcher's key. The body is parsed
 * as JSON, a status field must equal 200, and a second field is run through TextCodec.decodeText;
 * any missing, empty or failed step records an empty string instead. Once the JSON parses, the
 * static finish listener is notified and a persisted boolean is set in MmkvStore, whatever the
 * status value was.
 */
package com.talmetec;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import app.http.HttpFacade;
import app.http.HttpResult;

import app.util3.TextCodec;
import app.util3.LogUtils;
import app.util3.MmkvStore;

import org.json.JSONObject;

public class SolarEngineAnalytics$AttributionFetcher$AttributionResponseHandler implements HttpFacade.ResultCallback {

    /**
     * Gives access to the owning analytics instance and to the key that every outcome is recorded
     * under.
     */
    public final SolarEngineAnalytics$AttributionFetcher fetcher;
    /**
     * Used only in the debug log of the response.
     */
    public final String url;

    public SolarEngineAnalytics$AttributionFetcher$AttributionResponseHandler(final SolarEngineAnalytics$AttributionFetcher attributionFetcher, final String url) {
        this.fetcher = attributionFetcher;
        this.url = url;
    }

    @Override
    public void onResult(final HttpResult httpResult) {
        final String string = httpResult.getBodyString();
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 133) + this.url + StringDecoder.decode(new byte[]{}, 234) + string);
        // TextUtils.isEmpty also treats a null body as empty, which sends it to the else branch
        // and then to the empty record at the end.
        if (!TextUtils.isEmpty(string)) {
            try {
                final JSONObject jsonObject = new JSONObject(string);
                final int int1 = jsonObject.optInt(SecretDecoder.decryptBase64(new byte[]{}, 200));
                // optInt returns 0 when the field is missing, so a response without a status takes
                // the non-200 branch and records an empty value.
                if (int1 == 200) {
                    final String opt = jsonObject.optString(SecretDecoder.decryptBase64(new byte[]{}, 29));
                    LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 93), SecretDecoder.decryptBase64(new byte[]{}, 214) + opt);
                    if (TextUtils.isEmpty(opt)) {
                        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 187));
                        this.fetcher.analytics.recordKeyValue(this.fetcher.key, "");
                    }
                    else {
                        // The decoded text, not the raw field, is what gets recorded; an empty
                        // decode result is handled like a missing field.
                        final String decodeText = TextCodec.decodeText(opt);
                        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 23) + decodeText);
                        if (!TextUtils.isEmpty(decodeText)) {
                            this.fetcher.analytics.recordKeyValue(this.fetcher.key, decodeText);
                        }
                        else {
                            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 168));
                            this.fetcher.analytics.recordKeyValue(this.fetcher.key, "");
                        }
                    }
                }
                else {
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 254), SecretDecoder.decryptBase64(new byte[]{}, 77) + int1);
                    this.fetcher.analytics.recordKeyValue(this.fetcher.key, "");
                }
                // Runs after every parsed response, including non-200 ones, so the listener fires
                // and the flag below is set even when the recorded value is empty.
                if (SolarEngineAnalytics.getFinishListener() != null) {
                    SolarEngineAnalytics.getFinishListener().onFinish();
                    LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 149), SecretDecoder.decryptBase64(new byte[]{}, 108));
                }
                MmkvStore.putBoolean(StringDecoder.decode(new byte[]{}, 51), true);
                // Returning here skips the fallback record at the end, so a parsed response is
                // recorded only by the branches above.
                return;
            }
            catch (Throwable t) {
                t.printStackTrace();
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 5), SecretDecoder.decryptBase64(new byte[]{}, 190) + t.getMessage());
            }
        }
        else {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 190));
        }
        // Shared fallback for an empty body and for a caught throwable.
        this.fetcher.analytics.recordKeyValue(this.fetcher.key, "");
    }
}
