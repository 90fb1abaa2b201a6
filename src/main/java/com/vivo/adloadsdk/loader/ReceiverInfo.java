/*
 * Turns a manifest receiver entry into a ReceiverInfo holding its name and the values of its
 * meta-data.
 */
package com.vivo.adloadsdk.loader;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.adloadsdk.AdLog;

import android.content.pm.ActivityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ReceiverInfo extends BaseConfig {

    public List<String> metaDataValues;

    /**
     * Returns null, after logging, when the entry has no meta-data, so callers must skip null
     * results.
     */
    public static ReceiverInfo fromActivityInfo(ActivityInfo info) {
        ReceiverInfo node = new ReceiverInfo();
        node.name = info.name;
        if (info.metaData == null) {
            AdLog.info(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 90) + node.name);
            return null;
        }

        Set<String> keys = info.metaData.keySet();
        List<String> values = new ArrayList<String>();


        for (String key : keys) {
            // Bundle.getString yields null for non-string values, and order follows the key set's
            // iteration, not manifest order.
            values.add(info.metaData.getString(key));
        }
        node.metaDataValues = values;

        return node;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 7) + name + '\'' + SecretDecoder.decryptBase64(new byte[]{}, 132) + metaDataValues + '}';
    }
}
