/*
 * Receives a single name string.
 */
package app.report2;

public interface ValueListener {
    void onValue(String name);
}
