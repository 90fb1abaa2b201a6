/*
 * Declares a callback told when the session with the given id closes.
 */
package callback;

public interface AdCloseCallback {
    void onClose(int sessionId);
}
