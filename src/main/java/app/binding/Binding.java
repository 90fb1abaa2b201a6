/*
 * Computes a value from a component's JSON data.
 */
package app.binding;

import org.json.JSONObject;

public interface Binding {
    Object evaluate(JSONObject data);
}
