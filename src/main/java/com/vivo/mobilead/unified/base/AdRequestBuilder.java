/*
 * Collects ad request parameters as strings and, when run, sends them through an EntityRequest.
 * The parsed ad list goes to the callback. Each setter stores through put, so a null string
 * becomes "null" and booleans are sent as 1 or 0. Setters take effect in call order: the last
 * write to a key wins, and this includes keys from setExtraParams. run needs the callback set, and
 * gives the parser the adType and flag most recently set.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.EntityRequest;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.unified.base.bridge.AdLoadCallback;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AdRequestBuilder implements Runnable {
    // the ad server's address is not in this tree
    static final String AD_URL = "";

    /**
     * Keyed by parameter name; a later write to the same key replaces the earlier value.
     */
    private final HashMap<String, String> params = new HashMap<>();
    private String sessionId;
    private int adType;
    private int flag;
    private long timeout;
    private AdLoadCallback callback;

    public static AdRequestBuilder create() {
        return new AdRequestBuilder();
    }

    /**
     * String.valueOf turns null into "null" and numbers into decimal text; for example
     * put("timeout", 3000L) stores "3000".
     */
    private AdRequestBuilder put(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Also kept as a field so a failed request's AdError can carry it.
     */
    public AdRequestBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return put("sessionId", sessionId);
    }

    /**
     * adType and flag are also kept as fields because run passes them to AdListParser.
     */
    public AdRequestBuilder setAdType(int adType) {
        this.adType = adType;
        return put("adType", adType);
    }

    public AdRequestBuilder setLoadSeq(int loadSeq) {
        return put("loadSeq", loadSeq);
    }

    public AdRequestBuilder setPositionId(String positionId) {
        return put("positionId", positionId);
    }

    public AdRequestBuilder setPackageName(String packageName) {
        return put("packageName", packageName);
    }

    /**
     * The timeout is not enforced here; it is sent as a parameter and handed unchanged to
     * onAdListLoaded.
     */
    public AdRequestBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return put("timeout", timeout);
    }

    public AdRequestBuilder setFlag(int flag) {
        this.flag = flag;
        return put("flag", flag);
    }

    public AdRequestBuilder setSourceAppend(String sourceAppend) {
        return put("sourceAppend", sourceAppend);
    }

    public AdRequestBuilder setMediaType(int mediaType) {
        return put("mediaType", mediaType);
    }

    public AdRequestBuilder setMediaInfo(String mediaInfo) {
        return put("mediaInfo", mediaInfo);
    }

    /**
     * Sent as 1 or 0 rather than true or false.
     */
    public AdRequestBuilder setRefresh(boolean refresh) {
        return put("refresh", refresh ? 1 : 0);
    }

    public AdRequestBuilder setFloorPrice(int floorPrice) {
        return put("floorPrice", floorPrice);
    }

    public AdRequestBuilder setWxAppId(String wxAppId) {
        return put("wxAppId", wxAppId);
    }

    public AdRequestBuilder setPlatformId(int platformId) {
        return put("platformId", platformId);
    }

    /**
     * Entries are copied as given, with no conversion. A null map is ignored. Copied keys
     * overwrite earlier setters, and later setters overwrite them.
     */
    public AdRequestBuilder setExtraParams(Map<String, String> extraParams) {
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        return this;
    }

    public AdRequestBuilder setRequestSeq(int requestSeq) {
        return put("requestSeq", requestSeq);
    }

    public AdRequestBuilder setAdCount(int adCount) {
        return put("adCount", adCount);
    }

    public AdRequestBuilder setInstalled(boolean installed) {
        return put("installed", installed ? 1 : 0);
    }

    public AdRequestBuilder setCallback(AdLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // The request is built only when run is called, so the map reflects every setter called
        // before then.
        EntityRequest request = new EntityRequest(2, AD_URL, params, null, new AdListParser(adType, flag));
        try {
            // The unchecked cast relies on AdListParser producing a List of AdData.
            List<AdData> ads = (List<AdData>) new AdHttpExecutor(request).execute();
            callback.onAdListLoaded(ads, timeout);
        } catch (AdException e) {
            // The error carries the session id and no signature.
            callback.onAdError(new AdError(e.getCode(), e.getErrorMsg(), sessionId, null));
        } catch (JSONException e) {
            VADLog.w(AdRequestBuilder.class.getSimpleName(), String.valueOf(e.getMessage()));
        }
    }
}
