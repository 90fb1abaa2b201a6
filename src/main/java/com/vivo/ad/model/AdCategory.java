/*
 * Builds a tree of categories from JSON. Each node reads a url, a title and a code, then recurses
 * into an array of child objects and builds one node per element. The no-argument constructor and
 * the setters let callers build or edit nodes by hand. name is set only through its setter.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCategory implements Serializable {
    private ArrayList<AdCategory> children;
    private String code;
    private String name;
    private String title;
    private String url;

    public AdCategory(JSONObject jsonObject) {
        this.url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 181), jsonObject);
        this.title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 37), jsonObject);
        this.code = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 58), jsonObject);
        JSONArray childJs = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 82), jsonObject);
        // children stays null, not empty, when the array is absent or has no elements, so callers
        // of getChildren must check for null.
        if (childJs != null && childJs.length() > 0) {
            this.children = new ArrayList<>();
            for (int i = 0; i < childJs.length(); i++) {
                JSONObject childJo = childJs.optJSONObject(i);
                // Elements that are not JSON objects are skipped, so the list can be shorter than
                // the array; e.g. an array of three holding one number yields two children.
                if (childJo != null) {
                    // Recursion depth follows the nesting depth of the JSON, and no limit is
                    // applied here.
                    this.children.add(new AdCategory(childJo));
                }
            }
        }
    }

    public ArrayList<AdCategory> getChildren() {
        return this.children;
    }

    public AdCategory() {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setChildren(ArrayList<AdCategory> children) {
        this.children = children;
    }

    public String getCode() {
        return this.code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }
}
