/*
 * Base of every command: an integer key that identifies the command, plus string parameters that
 * are turned into a JSON object for sending.
 */
package com.vivo.unionsdk.cmd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseCommand {
    private final int commandKey;
    private final Map<String, String> params = new HashMap<>();

    protected BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    /**
     * Adding a key that already exists overwrites the earlier value.
     */
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * A null map adds nothing.
     */
    public void addParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    /**
     * Builds a fresh JSON object from the params, such as {"level":"3"}; every value is a string,
     * so numbers and flags arrive in quotes.
     */
    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        // Gives text such as ShowCoolLightCommand50112{level=3}.
        return getClass().getSimpleName() + commandKey + params;
    }
}
