/*
 * Receives a request's outcome: an error code and message, response info, a load result, or the
 * selected ad type.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.ResponseInfo;

public interface AdRequestCallback {
    void onError(int errCode, String errMsg);

    void onResponseInfo(ResponseInfo responseInfo);

    void onLoadResult(AdLoadResult result);

    void onAdSelected(Integer type);
}
