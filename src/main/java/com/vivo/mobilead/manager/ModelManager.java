/*
 * A singleton that wraps JSON into an AdModel and remembers the most recent one it created.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

public class ModelManager {
    private static final ModelManager INSTANCE = new ModelManager();
    private volatile AdModel model;

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public AdModel createModel(JSONObject json) {
        // Null input returns null and keeps the model stored earlier.
        if (json == null) {
            return null;
        }
        model = new AdModel(json);
        return model;
    }
}
