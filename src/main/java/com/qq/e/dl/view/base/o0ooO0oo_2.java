package com.qq.e.dl.view.base;

import org.json.JSONObject;

/**
 * Takes a named event with its JSON arguments.
 */
public interface o0ooO0oo_2 {
    void a(String type, JSONObject args);
}
