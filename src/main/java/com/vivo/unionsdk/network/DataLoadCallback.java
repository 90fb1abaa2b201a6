/*
 * The two outcomes of a data load: a parsed result or a RequestError.
 */
package com.vivo.unionsdk.network;

public interface DataLoadCallback {
    void onDataLoadSucceeded(DataResult result);

    void onDataLoadFailed(RequestError error);
}
