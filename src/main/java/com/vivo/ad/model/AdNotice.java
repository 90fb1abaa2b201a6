/*
 * Reads a notice record from JSON: a timestamp, three strings, a level and an HTML string. It can
 * render the HTML field as plain text through Android's Html.fromHtml, and toString joins all six
 * fields with decoded separator strings.
 */
package com.vivo.ad.model;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.text.Html;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdNotice implements Serializable {

    private long timestamp;
    private String name;
    private String desc;
    private String url;
    private int level;
    private String html;

    /**
     * No defaults are given, so absent keys take JsonParserUtil's own fallbacks. Level and html
     * have no getters and are reached only through toString and getPlainText.
     */
    public AdNotice(JSONObject jsonObject) {
        timestamp = JsonParserUtil.getLong(LogBinding.decode(new byte[]{}, 220), jsonObject);
        name = JsonParserUtil.getString(LogBinding.decode(new byte[]{}, 180), jsonObject);
        desc = JsonParserUtil.getString(LogBinding.decode(new byte[]{}, 141), jsonObject);
        url = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[]{}, 178), jsonObject);
        level = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 144), jsonObject);
        html = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[]{}, 76), jsonObject);
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A null or empty html gives the empty string. Otherwise the markup is parsed and its tags
     * dropped, so "<b>Hi</b>" yields "Hi".
     */
    public String getPlainText() {
        if (!TextUtils.isEmpty(html)) {
            return Html.fromHtml(html).toString();
        } else {
            return "";
        }
    }

    public String getUrl() {
        return url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Each field follows a decoded label, the string fields get a closing single quote, and
        // the result ends with a closing brace.
        return SecretDecoder.decryptBase64(new byte[]{}, 176) + timestamp + LogBinding.decode(new byte[]{}, 67) + name + '\'' +
                LogBinding.decode(new byte[]{}, 91) + desc + '\'' +
                LogBinding.decode(new byte[]{}, 111) + url + '\'' +
                SecretDecoder.decryptBase64(new byte[]{}, 233) + level +
                LogBinding.decode(new byte[]{}, 240) + html +
                '}';
    }
}
