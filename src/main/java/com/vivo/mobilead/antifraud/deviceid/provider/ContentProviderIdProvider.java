/*
 * Reads a device identifier from a content provider. getId queries a decoded URI through the
 * context's ContentResolver and returns one named column of the first row. It returns an empty
 * string when the resolver or cursor is null, or when the cursor has no row.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ContentProviderIdProvider extends DeviceIdFetcher {
    private Context context;

    public ContentProviderIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 223));
        ContentResolver resolver = this.context.getContentResolver();
        if (resolver == null) {
            return "";
        } else {
            String id = "";
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // The column is looked up by a decoded name, and only the first row is read.
                    id = cursor.getString(cursor.getColumnIndex(SecretDecoder.decryptBase64(new byte[]{}, 75)));
                }
                cursor.close();
            }

            return id;
        }
    }
}
