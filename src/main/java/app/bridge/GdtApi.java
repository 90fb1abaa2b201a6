/*
 * Exposes an app id, an app key, a status code and a request call, each forwarded to gdtadv with a
 * numeric operation code and the argument 1.
 */
package app.bridge;

import app.util.LoadState;

import app.core.AppContextHolder;

import app.stats.AdRequest;

import yaq.gdtadv;

public class GdtApi {

    /**
     * Static initializers run in textual order, so this status code is read before the static
     * block below calls ensureInit.
     */
    public static LoadState bridge = new LoadState(getStatusCode());

    static {
        AppContextHolder.getInstance().ensureInit();
    }

    public static String getAppId() {
        return (String) gdtadv.getobjresult(519, 1);
    }

    public static String getAppKey() {
        return (String) gdtadv.getobjresult(518, 1);
    }

    public static void invokeRequest(AdRequest request, BridgeRequest url, Callback2 callback) {
        gdtadv.getVresult(504, 1, request, url, callback);
    }

    public static int getStatusCode() {
        return gdtadv.getIresult(520, 1);
    }

    /** 桥接回调接口 */
    public interface Callback2 {
    }
}
