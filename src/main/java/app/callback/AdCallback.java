/*
 * Receives ad events as a numeric type with a name and a value.
 */
package app.callback;

public interface AdCallback {
    void onEvent(int type, String name, String value);
}
