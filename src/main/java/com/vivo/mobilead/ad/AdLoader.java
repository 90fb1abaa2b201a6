/*
 * Fans one ad request out to several per-source loaders and hands the listener the one that gets
 * picked. onLoadResult builds a loader for each entry of statsMap, starts each one and posts
 * requestTask with the result's timeout, with this object as the tracker's callback.
 * onResponseInfo records the bid flag that onAdSelected later copies onto the chosen loader.
 * onAdSelected and onError both end by releasing whatever loaders are left in the map.
 */
package com.vivo.mobilead.ad;

import app.crypto.SecretDecoder;
import app.task.TaskExecutor;

import android.content.Context;

import com.vivo.mobilead.listener.AdLoadListener;
import com.vivo.mobilead.model.ResponseInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdLoaderBase;
import com.vivo.mobilead.unified.base.AdRequestCallback;
import com.vivo.mobilead.unified.base.AdRequestTracker;
import com.vivo.mobilead.unified.base.AdInfoHolder;
import com.vivo.mobilead.unified.base.AdLoadResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.unified.base.error2.AdObjectFactory;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.SystemInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class AdLoader extends AdLoaderBase implements AdRequestCallback {

    private static final String TAG = SecretDecoder.decryptBase64(new byte[]{}, 109);


    /**
     * Shared by every loader built in onLoadResult; it gets the loader count and this callback
     * before it is posted.
     */
    private AdRequestTracker requestTask;
    /**
     * Keyed by source type; onAdSelected removes the chosen entry so that only the others are
     * released.
     */
    private HashMap<Integer, AdInfoHolder> loaders;
    private int adType;
    private AdInfoHolder activeLoader;

    public AdLoader(Context context, AdParams adParams, BaseAdListener baseAdListener) {
        super(context, adParams, baseAdListener);
        requestTask = new AdRequestTracker(statsMap, sourceCode, adParams.getPositionId());
        loaders = new HashMap<>();
    }


    @Override
    public void onError(int errCode, String errMsg) {
        if (listener != null) {
            listener.onAdFailed(new VivoAdError(errCode, errMsg));
        }
        SystemInfoUtil.releaseLoaders(loaders);
    }

    @Override
    public void onResponseInfo(ResponseInfo responseInfo) {
        if (responseInfo == null) {
            return;
        }
        hasBid = responseInfo.hasBid;
        AdReporter.reportResponse(SystemInfoUtil.getAdTypeName(adType), responseInfo.token, String.valueOf(responseInfo.code), responseInfo.message,
                responseInfo.detail, responseInfo.hasBid, responseInfo.source, responseInfo.tag, responseInfo.extra, false);
    }

    @Override
    public void onLoadResult(AdLoadResult result) {
        // With no stats there is nothing to build loaders from, so the call returns without any
        // error callback.
        if (result == null || statsMap == null || statsMap.isEmpty()) {
            return;
        }

        try {
            adType = result.adType;
            StringBuilder builder = new StringBuilder();
            loaders = AdObjectFactory.createLoaders(requestId, params, result.adType, statsMap);
            int successCount = 0;
            for (Map.Entry<Integer, AdInfoHolder> entry : loaders.entrySet()) {
                AdInfoHolder adLoaderInfo = entry.getValue();
                if (adLoaderInfo != null) {
                    adLoaderInfo.setPositionId(params.getPositionId());
                    adLoaderInfo.setSourceCode(sourceCode);
                    adLoaderInfo.setRequestTracker(requestTask);
                    adLoaderInfo.setSelected(false);
                    adLoaderInfo.load();
                    // Keys are joined as, for example, 3,5, and the trailing comma is cut off
                    // before the request is reported.
                    builder.append(entry.getKey()).append(',');
                    successCount++;
                }
            }
            requestTask.setCallback(this);
            // Counts only non-null holders, so keys mapped to null are not counted.
            requestTask.setLoaderCount(successCount);

            if (!loaders.isEmpty()) {
                // The tracker runs after the result's timeout; setCallback above must come first
                // so it has a target when it fires.
                TaskExecutor.getInstance().postDelayed(requestTask, TimeUtils.toLong(result.getTimeout()));
                AdReporter.reportRequest(
                        SystemInfoUtil.getAdTypeName(result.adType),
                        builder.substring(0, builder.length() - 1),
                        sourceCode, params.getPositionId(), typeName);
            } else {
                // With no loaders at all, the listener gets error 40212 instead of a request
                // report.
                onError(40212, SecretDecoder.decryptBase64(new byte[]{}, 92));
            }
        } catch (Throwable e) {
            // Any failure while building or starting loaders is only logged, and the listener is
            // not told.
            VOpenLog.e(TAG, e.getMessage() + "");
        }


    }

    @Override
    public void onAdSelected(Integer type) {
        if (loaders == null) {
            return;
        }

        // Removing the chosen entry keeps it out of the release call at the end of this method.
        activeLoader = loaders.remove(type);
        if (activeLoader != null) {
            activeLoader.setHasBid(hasBid);
            // The load listener is cleared and this loader's listener attached before
            // deliverResult, so the result reaches that listener.
            activeLoader.setLoadListener((AdLoadListener) null);
            activeLoader.setAdListener(listener);
            activeLoader.setStartTime(System.currentTimeMillis());
            activeLoader.deliverResult();
            SystemInfoUtil.trackLoader(activeLoader, loaderCache);
        }
        // Runs even when the type is not found, so an unknown type releases every loader.
        SystemInfoUtil.releaseLoaders(loaders);
    }
}
