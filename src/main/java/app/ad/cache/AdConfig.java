/*
 * Holds one parsed ad configuration and, at construction, derives flags about required assets and
 * templates. AdConfigBuilder collects the raw arrays and maps, and its build call runs the
 * constructor, which keeps the builder's maps and turns empty ones into null. collectTemplates
 * scans the templates under the primary and secondary key lists and moves required secondary
 * entries into requiredTemplates; hasRequiredAsset is consulted only when that scan found nothing.
 * childRequired is taken from the direct children's own flags.
 */
package app.ad.cache;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import assets.AssetFile;
import assets.Logger;
import assets.ParamParser;
import constants.AssetKeys;

import org.json.JSONArray;

public class AdConfig {
    public final AdData dataItems[];
    public final AdResult results[];
    public final AdExtra extras[];
    public final int priority;
    public final Map<String, AssetFile> assets;
    public final Map<String, Logger> templates;
    public final Map<String, Logger> requiredTemplates;
    public final boolean requiredAssetsFound;
    public final boolean childRequired;
    public final AdConfig children[];
    public final String configId;
    public String sourceTag;
    public final int cacheTtl;
    public String signature;

    /**
     * Field order matters: templates, assets and children must be set before the helper calls
     * below read them.
     */
    public AdConfig(AdConfigBuilder builder) {
        this.configId = builder.configId;
        this.children = builder.children;
        // The builder's own map is kept, not copied, so the removals made by collectTemplates also
        // show in the builder's map; an empty map becomes null.
        this.templates = builder.templates.size() > 0 ? builder.templates : null;
        this.assets = builder.assets.size() > 0 ? builder.assets : null;
        this.dataItems = builder.dataItems;
        this.results = builder.results;
        this.extras = builder.extras;

        Pair<Boolean, Map<String, Logger>> collected = collectTemplates();

        // If the template scan finds a required entry, hasRequiredAsset is never called; otherwise
        // any asset under a listed key makes this true.
        this.requiredAssetsFound = collected.first.booleanValue() || hasRequiredAsset();
        this.requiredTemplates = collected.second;
        this.childRequired = anyChildRequired();
        this.priority = builder.priority;
        this.cacheTtl = builder.cacheTtl;
        this.sourceTag = builder.sourceTag;
    }

    /**
     * Looks only at each direct child's requiredAssetsFound, which was fixed when that child was
     * built and does not include the child's own children; null entries are skipped.
     */
    public final boolean anyChildRequired() {
        if (children == null) {
            return false;
        } else {
            for (AdConfig child : this.children) {
                if (child != null && child.requiredAssetsFound) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Counts mere presence: any non-null asset under a primary or secondary key returns true,
     * without checking whether it is required.
     */
    public final boolean hasRequiredAsset() {
        if (assets == null) {
            return false;
        } else {
            String[] keys = AssetKeys.PRIMARY_KEYS;
            int count = keys.length;

            int index;
            for (index = 0; index < count; ++index) {
                AssetFile asset = this.assets.get(keys[index]);
                if (asset != null) {
                    return true;
                }
            }

            keys = AssetKeys.SECONDARY_KEYS;
            count = keys.length;

            for (index = 0; index < count; ++index) {
                String key = keys[index];
                AssetFile asset = this.assets.get(key);
                if (asset != null) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Creates the result map on first use, so it stays null until a template is moved; removing
     * from templates here is safe because the caller iterates the key arrays, not the map.
     */
    public final Map<String, Logger> addTemplate(Map<String, Logger> found, String key, Logger template) {
        Map<String, Logger> result = found;
        if (found == null) {
            result = new HashMap<>();
        }

        result.put(key, template);
        this.templates.remove(key);
        return result;
    }

    // Checks the templates for required entries; required ones under the secondary keys
    // are moved out of templates and returned with the result.
    public final Pair<Boolean, Map<String, Logger>> collectTemplates() {
        if (this.templates == null) {
            return new Pair<>(false, null);
        } else {
            String[] keys = AssetKeys.PRIMARY_KEYS;
            int count = keys.length;

            boolean found = false;
            int index;
            // Among the primary keys a required template only sets found; nothing is moved, and
            // the loop stops at the first hit.
            for (index = 0; index < count; ++index) {
                Logger template = this.templates.get(keys[index]);
                if (template != null && template.getDescriptor().isRequired()) {
                    found = true;
                    break;
                }
            }

            keys = AssetKeys.SECONDARY_KEYS;
            count = keys.length;

            Map<String, Logger> result = null;
            for (index = 0; index < count; ++index) {
                String key = keys[index];
                Logger template = this.templates.get(key);
                if (template != null) {
                    Object value = template.getValue();
                    int item;
                    // The labelled block decides whether to move the template: leaving the while
                    // loop by break reaches addTemplate, break check skips it, and continue goes
                    // straight to the next key.
                    check: {
                        // For an array value the template's own descriptor is ignored; it is moved
                        // when any element name parses to a required descriptor, e.g. [x, y] with
                        // only y required is moved after both are checked.
                        if (value instanceof JSONArray) {
                            JSONArray array = (JSONArray)value;
                            item = 0;

                            while (true) {
                                // Every element was checked and none is required, so the template
                                // stays in place.
                                if (item >= array.length()) {
                                    break check;
                                }

                                String name = array.optString(item);
                                if (name != null && ParamParser.parse(name).getDescriptor().isRequired()) {
                                    break;
                                }

                                ++item;
                            }
                        } else if (!template.getDescriptor().isRequired()) {
                            continue;
                        }

                        result = this.addTemplate(result, key, template);
                        found = true;
                    }
                }
            }

            return new Pair<>(found, result);
        }
    }

    /**
     * Public mutable fields are filled before build; the arrays and children stay null and
     * cacheTtl zero unless set.
     */
    public static class AdConfigBuilder {
        public AdData dataItems[];
        public AdResult results[];
        public AdExtra extras[];
        public int priority;
        public Map<String, AssetFile> assets;
        public Map<String, Logger> templates;
        public AdConfig children[];
        public String configId;
        public String sourceTag;
        public int cacheTtl;

        public AdConfigBuilder() {
            // Both maps start empty rather than null because the AdConfig constructor calls size
            // on them; the capacity of 10 only presizes.
            this.templates = new HashMap<>(10);
            this.assets = new HashMap<>();
            this.priority = 0;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
