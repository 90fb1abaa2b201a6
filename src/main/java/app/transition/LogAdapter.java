package app.transition;

import org.json.JSONObject;

/**
 * A child node of a component's transition: the style, props and event data it carries, bound from
 * the component's data.
 */
public abstract class LogAdapter {
    public String style;
    public JSONObject props;
    public JSONObject event;

    public abstract void applyData(JSONObject data);
}
