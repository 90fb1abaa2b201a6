/*
 * Small helpers for joining strings and adding a URL query parameter.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

public class AssetSource {

    /**
     * An empty side is dropped with its separator: ("a", "/", "") gives "a", ("a", "/", "b") gives
     * "a/b".
     */
    public static String join(String one, String separator, String two) {
        if (TextUtils.isEmpty(one)) return two;
        if (TextUtils.isEmpty(two)) return one;
        return one + separator + two;
    }

    public static String appendQuery(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
