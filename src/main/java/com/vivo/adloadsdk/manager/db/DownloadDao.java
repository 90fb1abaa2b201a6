/*
 * Stores two kinds of records in SQLite through one writable database that the constructor opens.
 * Ad entities are flattened into columns, and their list and config fields are turned into JSON
 * text by codec objects. Plugin records hold a pair of integer ids. Inserts replace any row that
 * clashes on a constraint, deletes match one bound id, and the clear methods empty a whole table.
 * The query methods read every row back, rebuilding entities with the same codecs that fillValues
 * used, so each JSON column round-trips through one codec type.
 */
package com.vivo.adloadsdk.manager.db;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.adloadsdk.manager.entity.AdEntity;
import com.vivo.adloadsdk.manager.entity.IntListCodec;
import com.vivo.adloadsdk.manager.entity.LoadConfigCodec;
import com.vivo.adloadsdk.manager.entity.LoaderItemCodec;
import com.vivo.adloadsdk.manager.entity.LoaderPackCodec;
import com.vivo.adloadsdk.manager.entity.PluginRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadDao {

    /**
     * Opened once in the constructor and shared by every method; no method in this class closes it
     * or the helper.
     */
    private SQLiteDatabase database;
    /**
     * Each codec is used in both directions: fillValues encodes a field with it and queryTasks
     * decodes the same column with it, so changing one side's format means changing the other.
     */
    private final IntListCodec intListConverter = new IntListCodec();
    private final LoadConfigCodec stringListConverter = new LoadConfigCodec();
    private final LoaderItemCodec taskConverter = new LoaderItemCodec();

    private final LoaderPackCodec packConverter = new LoaderPackCodec();
    private AdDatabaseHelper dbHelper;

    /**
     * getWritableDatabase runs on the calling thread and may make the helper create or upgrade the
     * schema, so constructing this object can do disk work.
     */
    public DownloadDao(Context context) {
        dbHelper = new AdDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Copies every persisted AdEntity field into the given ContentValues under its column key.
     * Callers pass a fresh ContentValues so that no keys from an earlier entity remain.
     */
    private void fillValues(AdEntity task, ContentValues values) {
        Integer id = task.type;
        values.put(StringDecoder.decrypt(new byte[]{},122), id);
        Integer type = task.type;
        values.put(SecretDecoder.decryptBase64(new byte[]{},97), type);
        String name = task.name;
        values.put(SecretDecoder.decryptBase64(new byte[]{},134), name);
        Integer version = task.level;
        values.put(SecretDecoder.decryptBase64(new byte[]{},200), version);
        // The integer list is stored as JSON text because a column cannot hold a list; queryTasks
        // parses it back with fromJson.
        String dumpList = intListConverter.toJson(task.codes);
        values.put(SecretDecoder.decryptBase64(new byte[]{},235), dumpList);
        String dump = stringListConverter.toJson(task.config);
        values.put(SecretDecoder.decryptBase64(new byte[]{},95), dump);
        Integer status = task.state;
        values.put(StringDecoder.decrypt(new byte[]{},174), status);
        String source = task.url;
        values.put(StringDecoder.decrypt(new byte[]{},129), source);
        Integer count = task.priority;
        values.put(StringDecoder.decrypt(new byte[]{},15), count);
        // The timestamp is read through getTimestamp() here, while queryTasks writes the timestamp
        // field directly.
        Long timestamp = task.getTimestamp();
        values.put(StringDecoder.decrypt(new byte[]{},145), timestamp);
        String title = task.label;
        values.put(SecretDecoder.decryptBase64(new byte[]{},26), title);
        String description = task.filePath;
        values.put(SecretDecoder.decryptBase64(new byte[]{},143), description);
        String extra = task.dirName;
        values.put(StringDecoder.decrypt(new byte[]{},28), extra);
        // SQLite has no boolean type, so the flag is stored as 1 or 0; queryTasks compares with 1,
        // so any other stored value reads back as false.
        values.put(SecretDecoder.decryptBase64(new byte[]{},131), Integer.valueOf(task.enabled ? 1 : 0));
        String payload = task.packageName;
        values.put(SecretDecoder.decryptBase64(new byte[]{},198), payload);
        // The hosts and packs lists go through listToJson, which pairs with listFromJson in
        // queryTasks.
        String itemsJson = taskConverter.listToJson(task.hosts);
        values.put(SecretDecoder.decryptBase64(new byte[]{},162), itemsJson);
        String packJson = packConverter.listToJson(task.packs);
        values.put(SecretDecoder.decryptBase64(new byte[]{},142), packJson);
        // The ready value comes from isReady() and is stored as 1 or 0, like enabled.
        values.put(StringDecoder.decrypt(new byte[]{},1), Integer.valueOf(task.isReady() ? 1 : 0));
    }

    /**
     * A null where clause makes delete remove every row in the table.
     */
    public void clearTasks() {
        database.delete(SecretDecoder.decryptBase64(new byte[]{},7), null, null);
    }

    public void clearSegments() {
        database.delete(SecretDecoder.decryptBase64(new byte[]{},187), null, null);
    }

    /**
     * The entity's type value is bound as the only where argument, so type 3 becomes the string
     * "3". Binding keeps the value out of the SQL text.
     */
    public void deleteTask(AdEntity task) {
        SQLiteDatabase db = database;
        String table = StringDecoder.decrypt(new byte[]{},8);
        String whereClause = StringDecoder.decrypt(new byte[]{},45);
        String[] whereArgs = {String.valueOf(task.type)};
        db.delete(table, whereClause, whereArgs);
    }

    public void deleteSegment(PluginRecord segment) {
        SQLiteDatabase db = database;
        String table = SecretDecoder.decryptBase64(new byte[]{},44);
        String whereClause = SecretDecoder.decryptBase64(new byte[]{},132);
        // Rows are matched on pluginId only; lastPluginId plays no part in choosing what to
        // delete.
        String[] whereArgs = {String.valueOf(segment.pluginId)};
        db.delete(table, whereClause, whereArgs);
    }

    /**
     * Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE: a row that clashes on a unique or
     * primary-key constraint is deleted and the new row inserted, instead of the insert failing.
     * The result is the new row id, or -1 on error.
     */
    public long insertTask(AdEntity task) {
        ContentValues contentValues = new ContentValues();
        fillValues(task, contentValues);
        return database.insertWithOnConflict(SecretDecoder.decryptBase64(new byte[]{},129), null, contentValues, 5);
    }

    /**
     * Writes only the two ids, with the same replace-on-conflict rule as insertTask.
     */
    public long insertSegment(PluginRecord loadInfo) {
        ContentValues contentValues = new ContentValues();
        Integer taskId = loadInfo.pluginId;
        contentValues.put(SecretDecoder.decryptBase64(new byte[]{},21), taskId);
        Integer segmentId = loadInfo.lastPluginId;
        contentValues.put(SecretDecoder.decryptBase64(new byte[]{},254), segmentId);
        return database.insertWithOnConflict(SecretDecoder.decryptBase64(new byte[]{},187), null, contentValues, 5);
    }

    /**
     * Reads the whole table with no selection or ordering. Column indices are resolved once before
     * the loop, and getColumnIndexOrThrow throws IllegalArgumentException if a column is absent.
     * An empty table skips the loop and returns an empty map.
     */
    public ConcurrentHashMap<Integer, AdEntity> queryTasks() {
        ConcurrentHashMap<Integer, AdEntity> concurrentHashMap = new ConcurrentHashMap<>();
        Cursor cursor = null;
        try {
            cursor = database.query(StringDecoder.decrypt(new byte[]{},87), null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{},155));
                int typeIndex = cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{},130));
                int nameIndex = cursor.getColumnIndexOrThrow(SecretDecoder.decryptBase64(new byte[]{},6));
                int versionIndex = cursor.getColumnIndexOrThrow(SecretDecoder.decryptBase64(new byte[]{},236));
                int intListIndex = cursor.getColumnIndexOrThrow(SecretDecoder.decryptBase64(new byte[]{},105));
                int loadConfigIndex = cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{},177));
                int statusIndex = cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{},144));
                int sourceIndex = cursor.getColumnIndexOrThrow(SecretDecoder.decryptBase64(new byte[]{},23));
                int countIndex = cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{},80));
                int timestampIndex = cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{},97));
                int titleIndex = cursor.getColumnIndexOrThrow(SecretDecoder.decryptBase64(new byte[]{},59));
                int descriptionIndex = cursor.getColumnIndexOrThrow(SecretDecoder.decryptBase64(new byte[]{},196));
                int extraIndex = cursor.getColumnIndexOrThrow(SecretDecoder.decryptBase64(new byte[]{},82));
                int enabledIndex = cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{},76));
                int payloadIndex = cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{},223));
                int loaderItemsIndex = cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{},8));
                int loaderPackIndex = cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{},38));
                int readyIndex = cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{},36));
                do {
                    AdEntity task = new AdEntity();
                    task.type = cursor.getInt(idIndex);
                    task.type = cursor.getInt(typeIndex);
                    task.name = cursor.getString(nameIndex);
                    task.level = cursor.getInt(versionIndex);
                    // Each JSON column is decoded by the same codec that fillValues used to encode
                    // it.
                    task.codes = intListConverter.fromJson(cursor.getString(intListIndex));
                    task.config = stringListConverter.fromJson(cursor.getString(loadConfigIndex));
                    task.state = cursor.getInt(statusIndex);
                    task.url = cursor.getString(sourceIndex);
                    task.priority = cursor.getInt(countIndex);
                    task.timestamp = cursor.getLong(timestampIndex);
                    task.label = cursor.getString(titleIndex);
                    task.filePath = cursor.getString(descriptionIndex);
                    task.dirName = cursor.getString(extraIndex);
                    // Booleans are rebuilt by comparing the stored integer with 1, matching the 1
                    // or 0 written by fillValues.
                    task.enabled = cursor.getInt(enabledIndex) == 1;
                    task.packageName = cursor.getString(payloadIndex);
                    task.hosts = taskConverter.listFromJson(cursor.getString(loaderItemsIndex));
                    task.packs = packConverter.listFromJson(cursor.getString(loaderPackIndex));
                    task.ready = cursor.getInt(readyIndex) == 1;
                    // The map is keyed by the type value. A later row with the same type
                    // overwrites an earlier one, so the map can hold fewer entries than the table
                    // has rows.
                    concurrentHashMap.put(task.type, task);
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor stays null if query itself throws, so the check prevents a second
            // exception from hiding the first.
            if (cursor != null) {
                cursor.close();
            }
        }
        return concurrentHashMap;
    }

    /**
     * Returns every row as a PluginRecord in cursor order, or an empty list for an empty table.
     * Unlike queryTasks, duplicate ids are all kept.
     */
    public List<PluginRecord> querySegments() {
        List<PluginRecord> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(StringDecoder.decrypt(new byte[]{},15), null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                // Both indices are looked up once before the loop, and a missing column throws
                // before any record is built.
                int taskIdIndex = cursor.getColumnIndexOrThrow(SecretDecoder.decryptBase64(new byte[]{},23));
                int segmentIdIndex = cursor.getColumnIndexOrThrow(SecretDecoder.decryptBase64(new byte[]{},219));
                do {
                    PluginRecord loadInfo = new PluginRecord();
                    loadInfo.pluginId = cursor.getInt(taskIdIndex);
                    loadInfo.lastPluginId = cursor.getInt(segmentIdIndex);
                    arrayList.add(loadInfo);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }
}
