/*
 * Declares callbacks for readiness and for a change identified by code and key.
 */
package app.state;

public interface StateListener {

    void onReady();

    void onChanged(int code, String key);
}
