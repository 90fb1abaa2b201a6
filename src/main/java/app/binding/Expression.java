package app.binding;

import org.json.JSONObject;

/**
 * A style value: evaluated against a component's data, or read as a number.
 */
public interface Expression {
    Object evaluate(JSONObject data);

    int getIntValue();

    float getFloat();

    Ref getRef();

    interface Ref {
        int resolve(int width, int height);
    }
}
