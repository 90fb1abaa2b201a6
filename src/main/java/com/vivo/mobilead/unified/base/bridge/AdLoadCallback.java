/*
 * Callbacks for the outcome of ad loading. Every method except onAdError may throw JSONException,
 * so callers must catch it.
 */
package com.vivo.mobilead.unified.base.bridge;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;

import java.util.List;

import org.json.JSONException;

public interface AdLoadCallback {
    void onAdLoaded(AdData adData) throws JSONException;

    void onRequestFailed(AdError error) throws JSONException;

    void onAdError(AdError error);

    void onAdListLoaded(List<AdData> adDataList, long timeout) throws JSONException;
}
