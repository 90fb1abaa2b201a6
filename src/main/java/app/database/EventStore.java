/*
 * Keeps analytics records in two SQLite databases, one for ordinary records and one for failed
 * ones, each with a single records table, and uploads them as JSON arrays to a URL read from MMKV.
 * sendEvent tries a direct upload and stores the record only when it fails. upload sends the
 * oldest rows in batches and deletes them only after a 200 answer. initHelpers must run before the
 * other calls; until then every database step does nothing. insert and upload share the instance
 * lock, so a batch's deletes never interleave with an insert.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ConfigStore;
import app.util3.LogUtils;
import app.util3.MmkvStore;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The analytics records: events kept until an upload is answered 200, failed (crash) records kept apart.
public class EventStore {
    public static final String TAG = "EventStore";
    // the report address is not in the tree: an online setting under this key points it at a machine
    public static final String REPORT_URL_KEY = "event_report_url";
    static final String TABLE = "records";
    /**
     * Upper bound on rows sent per upload call: 120 stored rows take three calls (50, 50, 20).
     */
    static final int BATCH = 50;

    private static EventStore instance;
    private final OkHttpClient client = new OkHttpClient();
    private SQLiteOpenHelper records;
    private SQLiteOpenHelper failedRecords;

    public static synchronized EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    /**
     * Creating both helpers under the lock makes repeat calls harmless; checking only records is
     * enough because the two are always set together.
     */
    public synchronized void initHelpers(Context context) {
        if (records == null) {
            records = new SchemaOpenHelper(context, "records.db", null, 1);
            failedRecords = new AltSchemaOpenHelper(context, "failed_records.db", null, 1);
        }
    }

    public void insertRecord(String eventName, String data) {
        insert(records, eventName, data);
    }

    public void insertFailedRecord(String eventName, String data) {
        insert(failedRecords, eventName, data);
    }

    /**
     * Counts only the ordinary records, not the failed ones, and gives 0 when the database can't
     * be opened.
     */
    public int getRecordCount() {
        SQLiteDatabase db = open(records);
        if (db == null) {
            return 0;
        }
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    // Sends the event at once; kept with the records when the upload is not answered 200.
    public void sendEvent(String eventName, Map<String, Object> params) {
        JSONObject record = new JSONObject(params);
        JSONArray batch = new JSONArray();
        batch.put(record);
        // The post blocks the calling thread on the network until it is answered or fails.
        if (!post(batch)) {
            // The stored copy is the record alone, not the one-element array, so upload can gather
            // stored rows into a new array.
            insertRecord(eventName, record.toString());
        }
    }

    public void uploadRecords() {
        upload(records);
    }

    /**
     * Pending config events are flushed first, then failed records go before ordinary ones; each
     * upload call sends at most one batch.
     */
    public void uploadAllRecords() {
        ConfigStore.getInstance().flushPendingEvents();
        upload(failedRecords);
        upload(records);
    }

    private synchronized void insert(SQLiteOpenHelper helper, String eventName, String data) {
        SQLiteDatabase db = open(helper);
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", eventName);
        values.put("data", data);
        db.insert(TABLE, null, values);
    }

    private synchronized void upload(SQLiteOpenHelper helper) {
        SQLiteDatabase db = open(helper);
        if (db == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        JSONArray batch = new JSONArray();
        // Ordering by id sends the oldest rows first; the limit is passed as a bound string.
        try (Cursor cursor = db.rawQuery("SELECT id, data FROM " + TABLE + " ORDER BY id LIMIT ?", new String[]{String.valueOf(BATCH)})) {
            while (cursor.moveToNext()) {
                // The id is added before its data is parsed, so a row whose data isn't valid JSON
                // is still in the delete list. Reading stops there and the earlier rows are sent;
                // on success that row is deleted with them, while later rows wait for the next
                // call.
                ids.add(cursor.getString(0));
                batch.put(new JSONObject(cursor.getString(1)));
            }
        } catch (JSONException e) {
            LogUtils.logWarn(TAG, String.valueOf(e));
        }
        // With nothing read, no request is made; after any failed post every row stays for a later
        // try.
        if (batch.length() == 0 || !post(batch)) {
            return;
        }
        for (String id : ids) {
            // Rows are deleted one by one, and only after the server answered 200.
            db.delete(TABLE, "id = ?", new String[]{id});
        }
    }

    private boolean post(JSONArray batch) {
        // An absent or malformed URL makes the request builder throw IllegalArgumentException,
        // which is caught below as a failed upload.
        String url = MmkvStore.getString(REPORT_URL_KEY, "");
        try {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/json"), batch.toString())).build();
            try (Response response = client.newCall(request).execute()) {
                // Only exactly 200 counts; other success codes such as 204 leave the rows stored.
                return response.code() == 200;
            }
        } catch (IOException | IllegalArgumentException e) {
            LogUtils.logWarn(TAG, "upload of " + batch.length() + " records failed: " + e);
            return false;
        }
    }

    // The helpers' schemas are the app's own; the table is made here when they leave it out.
    private SQLiteDatabase open(SQLiteOpenHelper helper) {
        if (helper == null) {
            return null;
        }
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Runs on every open, so a helper whose own schema lacks the table still gets it; once
            // the table exists the statement changes nothing.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT)");
            return db;
        } catch (RuntimeException e) {
            // A database that can't be opened is treated like one not yet set up, and callers skip
            // their work.
            LogUtils.logWarn(TAG, "records can't be opened: " + e);
            return null;
        }
    }
}
