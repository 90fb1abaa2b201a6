/*
 * Holds a map of string attributes; the map is stored, not copied.
 */
package app.config4;

import java.util.HashMap;

public class ConfigItem {
    public final HashMap<String, String> attributes;

    public ConfigItem(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }
}
