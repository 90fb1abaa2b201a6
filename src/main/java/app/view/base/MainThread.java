/*
 * Declares whether a feature is on and whether given JSON data is blocked.
 */
package app.view.base;

import org.json.JSONObject;

public interface MainThread {
    boolean isEnabled();

    boolean isBlocked(JSONObject data);
}
