/*
 * A binding that exposes its expression and accepts a JSON array value.
 */
package app.binding;

import org.json.JSONArray;

public interface ArrayBinding {
    Expression getExpression();

    void setValue(JSONArray value);
}
