/*
 * Callback that hands one string, named wxAppid, back to its caller.
 */
package callback;

public interface WxConfigCallback {
    void onResult(String wxAppid);
}
