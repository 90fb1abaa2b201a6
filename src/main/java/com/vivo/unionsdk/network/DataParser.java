/*
 * Turns a response JSON object into a DataResult and may throw JSONException.
 */
package com.vivo.unionsdk.network;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataParser {
    public abstract DataResult parseData(JSONObject jsonObject) throws JSONException;
}
