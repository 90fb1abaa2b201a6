/*
 * Maps a numeric type code to a content provider URI, then either reads one string column from it
 * or bulk-inserts rows into it through the stored context's ContentResolver. Codes 0 to 5 belong
 * to queryValue and codes 6 and 7 to bulkInsertValues. Some URIs are fixed decoded strings and
 * others are a decoded prefix with packageName appended. Codes not listed return null or false
 * without touching the resolver.
 */
package com.vivo.mobilead.provider;

import app.crypto.SecretDecoder;
import app.util3.LogUtils;
import app.crypto.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderQuery {

    private Context context;

    public ProviderQuery(Context context) {
        this.context = context;
    }

    /**
     * Reads the named column from the first row only; returns null for an unknown code, a null
     * cursor, an empty cursor or any exception.
     */
    public String queryValue(int type, String packageName) {
        String result = null;
        Uri uri = null;
        if (type == 0){
            //没有包名，固定场景，硬编码
            uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 74));
        }else if(type == 1 ){
            // The package name is appended directly after the prefix; a null packageName becomes
            // the text "null" through string concatenation.
            uri = Uri.parse(SecretDecoder.decryptBase64(new byte[]{}, 128) + packageName);

        }else if(type == 2 ){
            uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 232) + packageName);

        }else if(type == 3 ){
            uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 168));

        }else if(type == 4){
            uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 50) + packageName);
        }else if(type == 5 ){
            uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 31));

        }
        if (uri == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Any rows after the first are ignored.
                if (cursor.moveToNext()) {
                    String value = cursor.getString(cursor.getColumnIndex(
                            StringDecoder.decryptString(new byte[]{}, 157)));
                    result = value;
                }
            } else {
                LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 62),
                        StringDecoder.decryptString(new byte[]{}, 8));
            }
        } catch (Exception e) {
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 36),
                    SecretDecoder.decryptBase64(new byte[]{}, 110));
        } finally {
            // Running in finally closes the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    public boolean bulkInsertValues(int type, String packageName,ContentValues[] values ) {
        // Codes outside 6 and 7 leave the URI null, so the method returns false without inserting
        // anything.
        Uri uri = null;
         if(type == 6 ){
            uri = Uri.parse(SecretDecoder.decryptBase64(new byte[]{}, 179) + packageName);

        }else if(type == 7 ){
            uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 33) + packageName);

        }
        if (uri == null) {
            return false;
        }
        try {
            // bulkInsert returns the number of rows inserted, so three rows inserted gives true
            // and zero gives false; any exception also gives false.
            int code = context.getContentResolver().bulkInsert(uri, values);
            LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 23),
                    StringDecoder.decryptString(new byte[]{}, 194) + code);
            return code != 0;
        } catch (Exception e) {
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 39),
                    StringDecoder.decryptString(new byte[]{}, 106));
        }
        return false;
    }

}
