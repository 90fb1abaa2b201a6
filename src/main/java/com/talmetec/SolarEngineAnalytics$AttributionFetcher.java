/*
 * A Runnable, posted by SolarEngineAnalytics.runInBackground, that performs the attribution lookup
 * off the caller's thread. It builds the request URL from a configured base value plus the
 * TextCodec-encoded value, adds headers carrying two cached device identifiers and the key, and
 * issues an asynchronous GET. The response goes to AttributionResponseHandler, which records the
 * result under the same key.
 */
package com.talmetec;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.device.info.DeviceInfoUtil;

import java.util.HashMap;

import app.util3.TextCodec;
import app.util3.LogUtils;

import app.http.HttpClientManager;

import app.config4.AdConfigManager;

public class SolarEngineAnalytics$AttributionFetcher implements Runnable
{
    public final SolarEngineAnalytics analytics;
    public final String value;
    public final String key;

    public SolarEngineAnalytics$AttributionFetcher(final SolarEngineAnalytics analytics, final String value, final String key) {
        this.analytics = analytics;
        this.value = value;
        this.key = key;
    }

    @Override
    public void run() {
        // URL is the config value (a default is given when unset) followed by the encoded value;
        // the same string is handed to the handler only for logging.
        String signPayload = AdConfigManager.getInstance().getConfigValue(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 5)) + TextCodec.encodeText(value);
        final HashMap hashMap = new HashMap();
        hashMap.put(SecretDecoder.decryptBase64(new byte[]{}, 233), DeviceInfoUtil.getProviderDeviceId());
        hashMap.put(SecretDecoder.decryptBase64(new byte[]{}, 70), DeviceInfoUtil.getCachedAndroidId());
        hashMap.put(StringDecoder.decode(new byte[]{}, 45), this.key);
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 138),  StringDecoder.decode(new byte[]{}, 175) + hashMap);
        // The handler receives this fetcher so it can reach both the analytics instance and the
        // key.
        HttpClientManager.getInstance().getAsyncWithHeaders(signPayload, null, hashMap, new SolarEngineAnalytics$AttributionFetcher$AttributionResponseHandler(this, signPayload), SecretDecoder.decryptBase64(new byte[]{}, 252));
    }
}
