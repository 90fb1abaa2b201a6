/*
 * Callback for raw streamed data. Subclasses implement onDataLoaded, and the parsed-result success
 * method does nothing unless overridden.
 */
package com.vivo.unionsdk.network;

import java.io.InputStream;

public abstract class DataLoadListener implements DataLoadCallback {
    public abstract void onDataLoaded(InputStream inputStream);

    @Override
    public void onDataLoadSucceeded(DataResult result) {
    }
}
