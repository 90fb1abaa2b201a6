/*
 * Receives a single string result.
 */
package app.callback;

public interface ResultCallback {
    void onResult(String result);
}
