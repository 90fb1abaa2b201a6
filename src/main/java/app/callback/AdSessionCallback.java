/*
 * Receives a callback that carries an ad session id.
 */
package app.callback;

public interface AdSessionCallback {
    void onCallback(int sessionId);
}
