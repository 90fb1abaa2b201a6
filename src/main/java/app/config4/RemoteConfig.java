/*
 * Loads an app configuration from a JSON document and exposes it as groups of options, entries and
 * rules. load reads a bundled asset through readAssetJson and hands it to fromJson, which runs
 * parseConfig; parseConfig fills the three lists through parseGroups, parseEntries and parseRules,
 * each of which builds nested objects with their own parse methods. If the asset config does not
 * parse or is not enabled, load tries a JSON string stored inside an XML file in the app's files
 * directory. extraData is static, so every instance shares the value written by the most recent
 * parse that set it.
 */
package app.config4;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RemoteConfig {
    /**
     * Filled only by parseGroups, and a group whose JSON has no options key is never added here.
     */
    public final ConfigGroupList groups;
    public final ConfigEntryList entries;
    public final RuleList rules;
    public String name;
    /**
     * Stays false unless the parsed JSON sets the flag to the number 1; load uses it to decide
     * whether the asset config wins over the stored copy.
     */
    public boolean enabled;
    /**
     * Set by fromJson only after a successful parse, so a config built directly with the
     * constructor keeps null here.
     */
    public String rawJson;
    public String version;
    public String label;
    /**
     * Static and shared by all instances: each parseConfig that finds a non-empty extra value
     * overwrites it, and a later parse without that value leaves the old one in place.
     */
    public static String extraData = "";

    /**
     * Creates empty lists and defaults only; nothing is read until parseConfig runs, so name stays
     * null until a parse sets it.
     */
    public RemoteConfig() {
        this.groups = new ConfigGroupList();
        this.entries = new ConfigEntryList();
        this.rules = new RuleList();
        this.enabled = false;
        this.version = StringDecoder.decode(new byte[]{}, 161);
        this.label = "";
    }

    /**
     * Returns the asset config when it parses and is enabled. Otherwise the stored copy is
     * returned whenever it parses, even if it is disabled; if the stored copy does not parse, the
     * asset config comes back as is, which may be a disabled config or null.
     */
    public static RemoteConfig load(@NonNull Context context) {
        RemoteConfig configLocal = fromJson(readAssetJson(context));
        if (configLocal != null && configLocal.enabled) {
            return configLocal;
        }

        // fall back to the stored copy, keeping the asset config if there is none
        RemoteConfig configStored = fromJson(readFileXml(context));
        if (configStored != null) {
            return configStored;
        }

        return configLocal;
    }

    /**
     * Returns null for null or empty input and for any input parseConfig rejects, so callers only
     * get configs whose group, entry and rule arrays were all present and non-empty.
     */
    public static RemoteConfig fromJson(String rawJson) {
        if (TextUtils.isEmpty(rawJson)) {
            return null;
        }
        RemoteConfig config = new RemoteConfig();
        if (config.parseConfig(rawJson)) {
            config.rawJson = rawJson;
            return config;
        }

        return null;
    }

    /**
     * Checks the asset root listing for the exact file name before opening, so a missing asset
     * gives null without an exception; any IOException while listing or reading also gives null.
     */
    public static String readAssetJson(@NonNull Context context) {
        String configFile = StringDecoder.decode(new byte[]{}, 80);
        InputStream inputStream;
        boolean exists = false;
        try {
            AssetManager assets = context.getAssets();
            String[] fileNames = assets.list("");
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    if (fileName.equals(configFile)) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists) {
                return null;
            }

            inputStream = context.getAssets().open(configFile);
            // Sizes the buffer from available() and issues a single read, then decodes the bytes
            // as UTF-8.
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
            return new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns the text of the first element with a given tag in an XML file under the app's files
     * directory, or null when the file is missing, cannot be parsed or has no such element.
     */
    public static String readFileXml(@NonNull Context context) {
        String path = context.getFilesDir().getAbsolutePath();
        String name = SecretDecoder.decryptBase64(new byte[]{}, 19);
        File file = new File(path + File.separator + name);
        String configResponse = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // Rejecting DOCTYPE declarations stops the parser from processing inline DTDs and
            // external entities in the file; if the platform parser refuses the feature, parsing
            // goes on without it.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // the platform parser does not support this feature
        }
        InputStream input;
        DocumentBuilder db;
        Document dom;
        Element docEle;
        NodeList nl;
        Node nd;
        try {
            input = new FileInputStream(file);
            db = dbf.newDocumentBuilder();
            dom = db.parse(input);
            docEle = dom.getDocumentElement();
            // Checking docEle for null means a document without a root element leaves
            // configResponse null instead of reaching the catch.
            nl = docEle != null ? docEle.getElementsByTagName(StringDecoder.decode(new byte[]{}, 174)) : null;
            if (nl != null) {
                nd = nl.item(0);
                if (nd != null) {
                    // getTextContent returns the joined text of the element and all its
                    // descendants; load hands this string to fromJson as JSON.
                    configResponse = nd.getTextContent();
                }
            }

        } catch (Exception e) {
            // a missing or unreadable file yields no config
        }

        return configResponse;
    }

    /**
     * Clears earlier entries, then parses each array item into a ConfigEntry; an item that is not
     * a JSON object is logged and skipped. Returns true exactly when the array has at least one
     * item, however many entries were kept: result never changes, so an empty array yields false.
     */
    public final boolean parseEntries(JSONArray jsonEntries) {
        this.entries.clear();
        boolean result = false;
        for (int i = 0; i < jsonEntries.length(); ++i) {
            try {
                ConfigEntry configEntry = new RemoteConfig.ConfigEntry();
                if (configEntry.parse(jsonEntries.getJSONObject(i))) {
                    this.entries.add(configEntry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonEntries.length() > 0 ? true : result;
    }

    /**
     * Same pattern as parseEntries: the list is cleared first, non-object items are skipped, and
     * the return value only shows whether the array was non-empty. Rule.parse always returns true,
     * so every object item is added, even one whose targets could not be read.
     */
    public final boolean parseRules(JSONArray jsonRules) {
        this.rules.clear();
        boolean result = false;
        for (int i = 0; i < jsonRules.length(); ++i) {
            try {
                Rule rule = new RemoteConfig.Rule();
                if (rule.parse(jsonRules.getJSONObject(i))) {
                    this.rules.add(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonRules.length() > 0 ? true : result;
    }

    public String getRawJson() {
        return this.rawJson;
    }

    public ConfigGroupList getGroups() {
        return this.groups;
    }

    /**
     * Unlike entries and rules, groups can be dropped, because ConfigGroup.parse returns false for
     * a group without an options key. The return value still depends only on array length: an
     * array of two groups that both lack options gives true with an empty list.
     */
    public final boolean parseGroups(JSONArray jsonGroups) {
        this.groups.clear();
        boolean result = false;
        for (int i = 0; i < jsonGroups.length(); ++i) {
            try {
                ConfigGroup group = new RemoteConfig.ConfigGroup();
                if (group.parse(jsonGroups.getJSONObject(i))) {
                    this.groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonGroups.length() > 0 ? true : result;
    }

    /**
     * Reads each top-level key only when it is present; absent keys leave the constructor
     * defaults. A JSONException ends reading at that point and keeps whatever was already set. The
     * result is true only when all three list parsers returned true, so a config with groups and
     * entries but an empty rules array is rejected by fromJson.
     */
    public final boolean parseConfig(String configData) {
        boolean result = true;
        boolean result_group = false;
        boolean result_entry = false;
        boolean result_rule = false;
        try {
            JSONObject jsonConfig = new JSONObject(configData);
            if (jsonConfig.has(SecretDecoder.decryptBase64(new byte[]{}, 15))) {
                result_group = this.parseGroups(jsonConfig.getJSONArray(StringDecoder.decode(new byte[]{}, 97)));
            }

            if (jsonConfig.has(StringDecoder.decode(new byte[]{}, 227))) {
                result_entry = this.parseEntries(jsonConfig.getJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 205)));
            }

            if (jsonConfig.has(SecretDecoder.decryptBase64(new byte[]{}, 135))) {
                result_rule = this.parseRules(jsonConfig.getJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 135)));
            }

            if (jsonConfig.has(SecretDecoder.decryptBase64(new byte[]{}, 243))) {
                // Only the value 1 enables the config; 0, 2 or any other number leaves it
                // disabled, and a value that cannot be read as a number throws and ends parsing
                // here.
                this.enabled = jsonConfig.getInt(StringDecoder.decode(new byte[]{}, 157)) == 1;
            }

            if (jsonConfig.has(StringDecoder.decode(new byte[]{}, 196))) {
                this.version = jsonConfig.getString(StringDecoder.decode(new byte[]{}, 110));
            }

            if (jsonConfig.has(SecretDecoder.decryptBase64(new byte[]{}, 103))) {
                this.label = jsonConfig.getString(SecretDecoder.decryptBase64(new byte[]{}, 193));
            }

            if (jsonConfig.has(StringDecoder.decode(new byte[]{}, 84))) {
                this.name = jsonConfig.getString(SecretDecoder.decryptBase64(new byte[]{}, 120));
            }


            if (jsonConfig.has(StringDecoder.decode(new byte[]{}, 128))) {
                // The extra value is itself a JSON string: it is parsed again and one field from
                // it is copied into the static extraData. optString gives an empty string when
                // that field is missing, which still overwrites the earlier value, while an empty
                // extra string leaves it untouched.
                String extra = jsonConfig.getString(SecretDecoder.decryptBase64(new byte[]{}, 71));
                if (!TextUtils.isEmpty(extra)) {
                    JSONObject extraJO = new JSONObject(extra);
                    extraData = extraJO.optString(SecretDecoder.decryptBase64(new byte[]{}, 140));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // lists not parsed before an error stay false
        if (!result_group || !result_entry || !result_rule) {
            result = false;
        }

        return result;
    }

    /**
     * Reads the static field, so it returns the value left by the most recent parse on any
     * instance, not necessarily this one.
     */
    public String getExtraData() {
        return this.extraData;
    }

    /**
     * Needs both names non-empty and at least one group. Group names are compared
     * case-insensitively through toLowerCase, and only the first matching group is searched: if
     * two groups share a name, options in the second are never found. Returns null when no group
     * or option matches.
     */
    public ConfigOption findOption(String groupName, String optionName) {
        if (this.groups.size() > 0 && !TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(optionName)) {
            for (int i = 0; i < this.groups.size(); ++i) {
                if (this.groups.get(i) != null && ConfigGroup.getGroupName(this.groups.get(i)).toLowerCase().equals(groupName.toLowerCase())) {
                    return this.groups.get(i).findOption(optionName);
                }
            }
        }

        return null;
    }

    /**
     * optionType is not read from JSON; ConfigGroup.parseOptions sets it to the owning group's
     * name before parse runs.
     */
    public static class ConfigOption {
        public String optionName;
        public String optionDescription;
        public String optionCode;
        public String optionValue;
        public int priority;
        public int maxValue;
        public String optionUrl;
        public String optionType;

        public static String nameOf(ConfigOption option) {
            return option.optionName;
        }

        public static String setOptionType(ConfigOption option, String type) {
            return option.optionType = type;
        }

        public String getOptionName() {
            return this.optionName;
        }

        public String getOptionUrl() {
            return this.optionUrl;
        }

        public String getOptionValue() {
            return this.optionValue;
        }

        public String getOptionType() {
            return this.optionType;
        }

        public String getOptionDescription() {
            return this.optionDescription;
        }

        public int getMaxValue() {
            return this.maxValue;
        }

        /**
         * Missing string keys become empty strings and missing numbers become -1. It always
         * returns true, so every JSON object in a group's options array becomes an option.
         */
        public boolean parse(JSONObject jsonOptions) {
            this.optionName = JsonUtils.optString(jsonOptions, SecretDecoder.decryptBase64(new byte[]{}, 236), "");
            this.optionDescription = JsonUtils.optString(jsonOptions, SecretDecoder.decryptBase64(new byte[]{}, 70), "");
            this.optionCode = JsonUtils.optString(jsonOptions, StringDecoder.decode(new byte[]{}, 214), "");
            this.optionValue = JsonUtils.optString(jsonOptions, SecretDecoder.decryptBase64(new byte[]{}, 182), "");
            this.priority = JsonUtils.optInt(jsonOptions, StringDecoder.decode(new byte[]{}, 36), -1);
            this.maxValue = JsonUtils.optInt(jsonOptions, StringDecoder.decode(new byte[]{}, 231), -1);
            this.optionUrl = JsonUtils.optString(jsonOptions, SecretDecoder.decryptBase64(new byte[]{}, 175), "");
            return true;
        }
    }

    public static class ConfigGroupList extends ArrayList<RemoteConfig.ConfigGroup> {
    }

    public static class ConfigGroup {
        public String groupCode;
        public String groupName;
        public String groupDescription;
        public final ArrayList<ConfigOption> options;

        public ConfigGroup() {
            this.options = new ArrayList<>();
        }

        public static String getGroupName(ConfigGroup configGroup) {
            return configGroup.groupName;
        }

        /**
         * Linear, case-insensitive scan that returns the first option with a matching name. Parsed
         * names default to an empty string rather than null, and a null optionName argument
         * matches nothing, giving null.
         */
        public ConfigOption findOption(String optionName) {
            ConfigOption target = null;
            if (this.options.size() > 0) {
                for (int j = 0; j < this.options.size(); ++j) {
                    ConfigOption temp = this.options.get(j);
                    if (ConfigOption.nameOf(temp).equalsIgnoreCase(optionName)) {
                        target = temp;
                        break;
                    }
                }
            }

            return target;
        }

        /**
         * Name, code and description default to empty strings. The group counts as valid only when
         * the options key exists; a malformed options value is logged, the options list keeps what
         * was read before the error, and the group is still accepted.
         */
        public boolean parse(JSONObject jsonGroup) {
            this.groupName = JsonUtils.optString(jsonGroup, SecretDecoder.decryptBase64(new byte[]{}, 174), "");
            this.groupCode = JsonUtils.optString(jsonGroup, StringDecoder.decode(new byte[]{}, 186), "");
            this.groupDescription = JsonUtils.optString(jsonGroup, StringDecoder.decode(new byte[]{}, 250), "");

            if (jsonGroup.has(StringDecoder.decode(new byte[]{}, 66)) == true) {
                try {
                    this.parseOptions(jsonGroup.getJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 140)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Appends to options without clearing, so calling it twice on one group duplicates
         * options. Each option takes the group's name as its type, so groupName must already be
         * set, as parse does before calling this.
         */
        public void parseOptions(JSONArray jsonOptions) {
            for (int i = 0; i < jsonOptions.length(); ++i) {
                try {
                    ConfigOption option = new RemoteConfig.ConfigOption();
                    ConfigOption.setOptionType(option, this.groupName);
                    if (option.parse(jsonOptions.getJSONObject(i))) {
                        this.options.add(option);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public ArrayList<RemoteConfig.ConfigOption> getOptions() {
            return this.options;
        }
    }

    /**
     * A non-static inner class, so an instance can only be created through an enclosing
     * RemoteConfig, as the constructor does.
     */
    public class ConfigEntryList extends ArrayList<RemoteConfig.ConfigEntry> {
    }

    public static class ConfigEntry {
        public String itemName;
        public String itemKey;
        public String itemValue;
        public int weight;
        /**
         * Flat string view of the entry, filled by parse: the four fixed fields, the joined tags
         * when there are any, and every extras pair.
         */
        public final HashMap<String, String> properties;
        /**
         * Stays null unless the entry JSON has the extras key, so readers need a null check.
         */
        public HashMap<String, String> extras;
        public String[] tags;

        public ConfigEntry() {
            this.properties = new HashMap<>();
            this.extras = null;
            this.tags = null;
        }

        /**
         * String fields default to empty strings and weight to 100. It always returns true, so
         * parseEntries keeps every entry that is a JSON object.
         */
        public boolean parse(JSONObject jsonEntry) {
            this.itemName = JsonUtils.optString(jsonEntry, SecretDecoder.decryptBase64(new byte[]{}, 182), "");
            this.itemKey = JsonUtils.optString(jsonEntry, StringDecoder.decode(new byte[]{}, 206), "");
            this.itemValue = JsonUtils.optString(jsonEntry, StringDecoder.decode(new byte[]{}, 214), "");
            this.weight = JsonUtils.optInt(jsonEntry, StringDecoder.decode(new byte[]{}, 38), 100);
            String temps = JsonUtils.optString(jsonEntry, StringDecoder.decode(new byte[]{}, 186), "");
            if (!TextUtils.isEmpty(temps)) {
                // tags stays null when the value is missing or empty, which also skips the
                // joined-tags property below; split treats the separator as a regular expression.
                this.tags = temps.split(StringDecoder.decode(new byte[]{}, 33));
            }


            this.properties.put(StringDecoder.decode(new byte[]{}, 116), this.itemName);
            this.properties.put(StringDecoder.decode(new byte[]{}, 74), this.itemKey);
            this.properties.put(StringDecoder.decode(new byte[]{}, 68), this.itemValue);

            // Weight is stored as its decimal string, so the default 100 becomes "100".
            this.properties.put(StringDecoder.decode(new byte[]{}, 177), this.weight + "");
            if (this.tags != null && this.tags.length > 0) {
                String combinedTags = "";
                String[] strArray = this.tags;
                int num = strArray.length;

                // The loop appends the separator after every tag, including the last one, and the
                // substring that follows removes exactly one trailing character.
                for (int i = 0; i < num; ++i) {
                    String tag = strArray[i];
                    combinedTags = combinedTags + tag;
                    combinedTags = combinedTags + StringDecoder.decode(new byte[]{}, 43);
                }

                // drop the trailing separator
                combinedTags = combinedTags.substring(0, combinedTags.length() - 1);
                this.properties.put(SecretDecoder.decryptBase64(new byte[]{}, 203), combinedTags);
            }
            // Each extras pair goes into both maps; because it is written after the fixed keys, an
            // extras name equal to one of those keys replaces that property. A JSONException stops
            // copying midway and keeps the pairs already added.
            if (jsonEntry.has(StringDecoder.decode(new byte[]{}, 141))) {
                try {
                    // The map is created before reading, so an extras value that is present but
                    // unreadable still leaves an empty, non-null map.
                    this.extras = new HashMap<>();
                    JSONObject extraJSONObject = jsonEntry.getJSONObject(StringDecoder.decode(new byte[]{}, 150));
                    JSONArray extraJSONNames = extraJSONObject.names();
                    if (extraJSONNames != null) {
                        for (int j = 0; j < extraJSONNames.length(); ++j) {
                            this.extras.put(extraJSONNames.getString(j), extraJSONObject.getString(extraJSONNames.getString(j)));
                            this.properties.put(extraJSONNames.getString(j), extraJSONObject.getString(extraJSONNames.getString(j)));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
    }

    public static class RuleList extends ArrayList<Rule> {
    }

    public static class Rule {
        public String ruleName;
        /**
         * Both lists are only appended to and never cleared, so parsing the same Rule twice piles
         * up values.
         */
        public final ArrayList<Integer> levels = new ArrayList<>();
        public final ArrayList<String> targets = new ArrayList<>();

        /**
         * The targets array is required: if it is missing or not an array, the exception also
         * skips levels and targets stays empty. Levels are read only when their key exists. Either
         * way parse returns true, so parseRules keeps the rule.
         */
        public boolean parse(JSONObject jsonRule) {
            this.ruleName = JsonUtils.optString(jsonRule, StringDecoder.decode(new byte[]{}, 49), "");

            try {
                JSONArray jsonTargets = jsonRule.getJSONArray(SecretDecoder.decryptBase64(new byte[]{82, 105, 57, 76, 79, 65, 61, 61, 10}, 53));
                for (int i = 0; i < jsonTargets.length(); ++i) {
                    this.targets.add(jsonTargets.getString(i));
                }
                if (jsonRule.has(StringDecoder.decode(new byte[]{}, 133))) {
                    JSONArray jsonLevels = jsonRule.getJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 145));
                    for (int j = 0; j < jsonLevels.length(); ++j) {
                        this.levels.add(jsonLevels.getInt(j));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }
}
