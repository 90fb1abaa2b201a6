/*
 * Queries a content provider with a single selection argument and returns the string held in a
 * named column of the cursor's first row. The result is an empty string when the cursor is null,
 * the column is absent, or anything is thrown.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ProviderCursorFetcher extends IdFetcher {
    private Context context;
    public ProviderCursorFetcher(final Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String string = "";
        try {
            Uri parse = Uri.parse(SecretDecoder.decryptBase64(new byte[]{}, 42));
            String[] array = new String[]{StringDecoder.decryptString(new byte[]{}, 125)};
            Cursor query = context.getContentResolver().query(parse, null, null, array, null);
            if (query != null) {
                query.moveToFirst();
                int columnIndex = query.getColumnIndex(SecretDecoder.decryptBase64(new byte[]{}, 238));
                // getColumnIndex returns -1 for a missing column, so in that case the value stays
                // empty and the cursor is still closed.
                if (columnIndex >= 0) {
                    string = query.getString(columnIndex);
                }
                query.close();
            }
            return string;
        } catch (final Throwable t) {
            return "";
        }
    }
}
