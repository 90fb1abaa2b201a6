/*
 * Base for codecs that turn a config type into JSON text and back. The two list helpers are built
 * only on the abstract per-item methods. listToJson concatenates each item's JSON followed by a
 * decoded separator, and listFromJson splits on a decoded regex and decodes each piece.
 */
package com.vivo.adloadsdk.manager.entity;

import app.crypto.SecretDecoder;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.loader.BaseConfig;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class EntityCodec<T extends BaseConfig> {
    public abstract String toJson(T item);

    public abstract T fromJson(String json);

    /**
     * A null or empty list yields "" rather than null, and the separator is appended after every
     * item, including the last.
     */
    public String listToJson(List<T> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (T item : list) {
            String json = toJson(item);
            builder.append(json);
            String ep = SecretDecoder.decryptBase64(new byte[0], 243);
            builder.append(ep);
        }
        return builder.toString();
    }

    public List<T> listFromJson(String stringResult) {
        if (TextUtils.isEmpty(stringResult)) {
            return null;
        }

        String regex = SecretDecoder.decryptBase64(new byte[0], 52);
        // String.split treats its argument as a regular expression and drops trailing empty
        // strings, so a trailing separator produces no empty last piece.
        String[] array = stringResult.split(regex);
        if (array == null || array.length <= 0) {
            return null;
        }

        List<T> list = new ArrayList<>();

        for (int i = 0; i < array.length; i++) {

            String str = array[i];
            T entity = fromJson(str);
            // Pieces whose fromJson returns null are skipped silently. The result can therefore be
            // shorter than the split array, and it can be an empty list rather than null.
            if (entity != null) {
                list.add(entity);
                String msg = SecretDecoder.decryptBase64(new byte[0], 166) + entity.toString();
                String tag = SecretDecoder.decryptBase64(new byte[0], 50);
                AdLog.info(tag, msg);
            }
        }

        return list;
    }
}
