/*
 * Opens the SDK's SQLite file, adloadsdk.db, at schema version 1. When the file is first created
 * it makes a plugin table with one column per plugin attribute, and a plugin_record table that
 * pairs a plugin id with a last plugin id.
 */
package com.vivo.adloadsdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AdDatabaseHelper extends SQLiteOpenHelper {

    AdDatabaseHelper(Context context) {
        // onCreate runs only when the file does not exist yet. onUpgrade is empty, so raising this
        // version leaves existing tables as they are.
        super(context, "adloadsdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE plugin (id INTEGER PRIMARY KEY, type INTEGER, name TEXT, version INTEGER, codes TEXT,"
                + " config TEXT, status INTEGER, source TEXT, count INTEGER, timestamp INTEGER, title TEXT,"
                + " description TEXT, extra TEXT, enabled INTEGER, payload TEXT, hosts TEXT, packs TEXT, ready INTEGER)");
        // plugin_id is the primary key, so a second row for the same id fails with a constraint
        // error.
        db.execSQL("CREATE TABLE plugin_record (plugin_id INTEGER PRIMARY KEY, last_plugin_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
