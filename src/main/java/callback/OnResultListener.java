/*
 * Declares a listener handed a LoginResult once a call completes.
 */
package callback;

public interface OnResultListener {
    void onResult(LoginResult result);
}
