/*
 * Declares a single callback that receives a named event with JSON arguments.
 */
package com.qq.e.dl.view.base;

import org.json.JSONObject;

public interface ActionHandler {
    void onEvent(String type, JSONObject args);
}
