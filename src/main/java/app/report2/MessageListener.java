/*
 * Receives a single string message.
 */
package app.report2;

public interface MessageListener {
    void onMessage(String message);
}
