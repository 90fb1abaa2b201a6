/*
 * Immutable pair of an ad slot and a URL, passed to GdtApi.invokeRequest.
 */
package app.bridge;

import app.ads.AdSlot;

public class BridgeRequest {
    public final AdSlot request;
    public final String url;

    public BridgeRequest(AdSlot request, String url) {
        this.request = request;
        this.url = url;
    }
}
