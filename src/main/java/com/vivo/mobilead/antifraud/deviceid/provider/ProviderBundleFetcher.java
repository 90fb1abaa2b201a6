/*
 * Fetches an identifier by calling a named method on a content provider and reading a status code
 * and a string from the returned bundle. When the client cannot be acquired, the status is not
 * zero, or any exception is thrown, the result is an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

public final class ProviderBundleFetcher extends IdFetcher {
    private final Context context;
    public ProviderBundleFetcher(final Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String s = "";
        Uri parse = Uri.parse(StringDecoder.decryptString(new byte[]{}, 135));
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            ContentProviderClient acquireContentProviderClient = context.getContentResolver().acquireContentProviderClient(parse);
            BaseBundle query = null;
            if (acquireContentProviderClient != null) {
                query = acquireContentProviderClient.call(StringDecoder.decryptString(new byte[]{}, 222), null, null);
                // On API level 24 and above the client is freed with close(); older levels use
                // release() instead.
                if (sdkInt >= 24) {
                    acquireContentProviderClient.close();
                } else {
                    acquireContentProviderClient.release();
                }
            }
            // A result code of 0 marks a successful lookup.
            if ((query != null ? query.getInt(SecretDecoder.decryptBase64(new byte[]{}, 100), -1) : -1) == 0) {
                s = query.getString(SecretDecoder.decryptBase64(new byte[]{}, 216));
                return s;
            }
        } catch (Exception e) {
            // Failures are reported as an empty string rather than thrown to the caller.
            return "";
        }
        return s;
    }
}
