/*
 * Builds a Logger from text or from a value.
 */
package assets;

import org.json.JSONObject;

public class ParamParser {
    /**
     * Text that is not a JSON object is kept as the value itself, marked not required.
     */
    public static Logger parse(String text) {
        try {
            return of(new JSONObject(text));
        } catch (Exception e) {
            return new Logger(text, false);
        }
    }

    public static Logger of(Object value) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            // Only a JSON object holding a "value" key is unwrapped; any other object becomes the
            // value itself.
            if (json.has("value")) {
                return new Logger(json.opt("value"), json.optBoolean("required"));
            }
        }
        return new Logger(value, false);
    }
}
