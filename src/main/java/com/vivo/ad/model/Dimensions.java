/*
 * Stores an integer width and height parsed from a JSON object. Each defaults to 0 when its key is
 * missing, and neither is checked for being positive.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Dimensions implements Serializable {

	private int width = 0;
	private int height = 0;

	public Dimensions(JSONObject dim) {
		width = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 68), dim, 0);
		height = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 157), dim, 0);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
