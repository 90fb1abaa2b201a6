/*
 * Holds one touch action's type, name and JSON params, plus optional bindings that fill params
 * from data. The two-argument constructor gives empty params and leaves every other final field
 * null or false. status carries the priority that gesture code stamps on the action before
 * checking it.
 */
package app.scratch;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;

import app.binding.Binding;
import app.binding.BindingHolder;

public class TouchAction {

    public final int type;
    public final String name;
    public final String label;
    public final JSONObject params;
    public final Map<String, BindingHolder> bindings;
    public final String key;
    public final JSONObject outputs;
    public final JSONObject inputs;
    public final boolean required;
    public final String tag;
    public final String source;
    public boolean configApplied = false;
    public int status = 0;

    public TouchAction(int type, String name) {
        this.type = type;
        this.name = name;
        this.label = null;
        this.params = new JSONObject();
        this.bindings = null;
        this.key = null;
        this.outputs = null;
        this.inputs = null;
        this.required = false;
        this.tag = null;
        this.source = null;
    }

    public void putParam(String key, Object value) {
        try {
            // putOpt skips a null key or value. Errors such as non-finite numbers are logged
            // rather than thrown.
            params.putOpt(key, value);
        } catch (JSONException e) {
            Logger.logError(e.getMessage(), e);
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void fillBindings(JSONObject data) {
        // Missing or empty data or bindings make this a no-op, and configApplied stays unchanged.
        if (data == null || bindings == null || data.length() <= 0 || bindings.size() <= 0) {
            return;
        }
        for (Map.Entry<String, BindingHolder> entry : bindings.entrySet()) {
            // On the first fill, each holder is resolved into a Binding; once configApplied is
            // set, the stored holder is cast to Binding directly.
            final Binding binding = configApplied ? (Binding) entry.getValue() : entry.getValue().resolve();
            Object result = binding.evaluate(data);
            // Bindings that evaluate to null are skipped, so any existing param of that key stays
            // as it is.
            if (result == null) {
                continue;
            }
            putParam(entry.getKey(), result);
        }
        configApplied = true;
    }

}
