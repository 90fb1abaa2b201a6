/*
 * Opens a local SQLite database through SQLiteOpenHelper and keeps one table in it, whose name and
 * SQL text come from decoder calls. Android calls onCreate on first open, and onUpgrade or
 * onDowngrade when the stored version differs from the requested one. Both version paths drop the
 * table and rebuild it through onCreate, so stored rows do not survive a version change. SQL
 * failures are logged through VADLog and are not rethrown.
 */
package com.vivo.mobilead.cache;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.VADLog;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Passes the application context so the helper holds no reference to a shorter-lived
        // context; the database file name comes from a decoder call, and the chained constructor
        // supplies version 4.
        this(context.getApplicationContext(),
                StringDecoder.decrypt(new byte[]{}, 242));
    }

    /** Builds the CREATE TABLE statement for the given table name. */
    private String buildCreateTableSql(String tableName) {
        // The statement is a decoded prefix, then the caller's table name, then a run of decoded
        // pieces joined in this exact order, so reordering any piece changes the SQL text.
        return SecretDecoder.decrypt(new byte[]{}, 185) + tableName
                + StringDecoder.decrypt(new byte[]{}, 138) + StringDecoder.decrypt(new byte[]{}, 147)
                + SecretDecoder.decrypt(new byte[]{}, 218)
                + SecretDecoder.decrypt(new byte[]{}, 10)
                + StringDecoder.decrypt(new byte[]{}, 73)
                + StringDecoder.decrypt(new byte[]{}, 206)
                + StringDecoder.decrypt(new byte[]{}, 151)
                + SecretDecoder.decrypt(new byte[]{},
                49) + SecretDecoder.decrypt(new byte[]{}, 50)
                + SecretDecoder.decrypt(new byte[]{}, 173)
                + SecretDecoder.decrypt(new byte[]{}, 186)
                + StringDecoder.decrypt(new byte[]{}, 122)
                + StringDecoder.decrypt(new byte[]{}, 222)
                + StringDecoder.decrypt(new byte[]{}, 146)
                + SecretDecoder.decrypt(new byte[]{}, 201)
                + StringDecoder.decrypt(new byte[]{}, 49)
                + StringDecoder.decrypt(new byte[]{}, 130)
                + SecretDecoder.decrypt(new byte[]{}, 180)
                + StringDecoder.decrypt(new byte[]{}, 159)
                + StringDecoder.decrypt(new byte[]{}, 66)
                + StringDecoder.decrypt(new byte[]{}, 144)
                + SecretDecoder.decrypt(new byte[]{}, 93) + SecretDecoder.decrypt(new byte[]{}, 217);
    }

    public DatabaseHelper(Context context, String name) {
        // Version 4 is the default schema version; an existing file at version 3 opened through
        // this constructor goes through onUpgrade, which drops and recreates the table.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        // A null cursor factory makes queries use the standard cursor.
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /** Builds the DROP TABLE statement for the given table name. */
    private String buildDropTableSql(String tableName) {
        return StringDecoder.decrypt(new byte[]{}, 234) + tableName;
    }

    private void createTables(SQLiteDatabase database) {
        try {
            // The exception is caught here and only logged, so a failed CREATE does not stop
            // SQLiteOpenHelper from finishing the open and recording the new version.
            database.execSQL(buildCreateTableSql(StringDecoder.decrypt(new byte[]{},
                    69)));
        } catch (Exception e) {
            String message = StringDecoder.decrypt(new byte[]{}, 253) + e.getMessage();
            VADLog.e(SecretDecoder.decrypt(new byte[]{}, 74), message);
        }
    }

    private void dropTables(SQLiteDatabase database) {
        try {
            // Failures are logged and swallowed, so the caller's following onCreate still runs.
            database.execSQL(buildDropTableSql(SecretDecoder.decrypt(new byte[]{}, 1)));
        } catch (Exception e) {
            String message = StringDecoder.decrypt(new byte[]{}, 85) + e.getMessage();
            VADLog.e(StringDecoder.decrypt(new byte[]{}, 93), message);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            createTables(database);
        } catch (Exception e) {
            String message = StringDecoder.decrypt(new byte[]{}, 105) + e;
            VADLog.e(SecretDecoder.decrypt(new byte[]{}, 56), message);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Overriding this keeps the base class from throwing on a downgrade; the table is dropped
        // and built again instead.
        if (newVersion < oldVersion) {
            dropTables(database);
            onCreate(database);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any upgrade, for example from 3 to 4, discards the table's rows rather than migrating
        // them.
        if (newVersion > oldVersion) {
            dropTables(database);
            onCreate(database);
        }
    }
}
