/*
 * Persists ad requests in a local SQLite table through one process-wide instance. init builds the
 * DatabaseHelper and a background HandlerThread. insertAsync, updateAsync and removeAsync post
 * their writes to that thread, so they run one at a time in posting order, while loadAll reads
 * rows back on the caller's thread. All paths share one SQLiteDatabase guarded by a reference
 * count: each user opens it through openDatabase and hands it back through releaseDb, and the
 * connection closes when the count returns to zero. init must run first, or the async methods do
 * nothing and no database can be opened.
 */
package com.vivo.mobilead.cache;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheManager {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile CacheManager sInstance;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Number of openDatabase calls not yet matched by a releaseDb; the shared connection stays
     * open while this is above zero.
     */
    private AtomicInteger refCount = new AtomicInteger();
    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static CacheManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Static bridges that let the posted runnables reach the private methods; each getDatabase
     * call is paired with one release in a finally block.
     */
    public static SQLiteDatabase getDatabase(CacheManager instance) {
        return instance.openDatabase();
    }

    public static void release(CacheManager instance) {
        instance.releaseDb();
    }

    public static ContentValues valuesOf(CacheManager instance, AdRequest request) {
        return instance.toContentValues(request);
    }

    // The database is opened on the first reference and shared until the last one is released.
    private synchronized SQLiteDatabase openDatabase() {
        // Before init there is no helper, so this returns null without touching the count, and the
        // matching release takes its own early return.
        if (dbHelper == null) {
            VADLog.w(StringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 196));
            return null;
        }
        // Only the first reference opens the connection: a count going from 0 to 1 opens it, and 1
        // to 2 reuses the open one.
        if (refCount.incrementAndGet() == 1) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // Undo the increment so the count stays at zero and the next caller tries to open
                // again instead of receiving a null database.
                refCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    private synchronized void releaseDb() {
        if (dbHelper == null) {
            VADLog.w(StringDecoder.decode(new byte[]{}, 39), SecretDecoder.decode(new byte[]{}, 237));
            return;
        }
        // A null database means nothing is open, so the count is left alone rather than driven
        // below zero.
        if (database == null) {
            VADLog.w(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 57));
            return;
        }
        try {
            // With two holders, the first release takes the count from 2 to 1 and keeps the
            // connection open; the second takes it from 1 to 0, closes it and clears the field so
            // the next open starts fresh.
            if (refCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Keeps the application context rather than the caller's context, and binds the handler to the
     * new thread's looper so posted writes run off the caller's thread in FIFO order.
     */
    public synchronized void init(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(SecretDecoder.decode(new byte[]{}, 95));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * The selection is assembled from three decoded pieces with no selection arguments; the null
     * column list returns every column.
     */
    private Cursor queryCursor(SQLiteDatabase database) {
        StringBuffer sb = new StringBuffer();
        sb.append(SecretDecoder.decode(new byte[]{}, 236));
        sb.append(StringDecoder.decode(new byte[]{}, 41));
        sb.append(SecretDecoder.decode(new byte[]{}, 231));
        return database.query(SecretDecoder.decode(new byte[]{}, 113), null, sb.toString(), null, null, null, null);

    }

    public void insertAsync(final AdRequest request) {
        // Before init there is no handler, so the request is dropped without any work or logging.
        if (handler == null) {
            return;
        }

        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String s = SecretDecoder.decode(new byte[]{}, 211) + System.currentTimeMillis();
                VADLog.w(StringDecoder.decode(new byte[]{}, 232), s);

                if (request == null) {
                    return;
                }
                SQLiteDatabase db = null;
                try {
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure. That id is
                    // stored through setExpireTime, and updateAsync and removeAsync put
                    // getExpireTime into their where clauses to find this row again.
                    db = getDatabase(CacheManager.this);
                    long id = db.insert(StringDecoder.decode(new byte[]{}, 121), null,
                            valuesOf(CacheManager.this, request));
                    request.setExpireTime(id);
                    VADLog.w(StringDecoder.decode(new byte[]{}, 158), SecretDecoder.decode(new byte[]{}, 46) + System.currentTimeMillis());
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 236), SecretDecoder.decode(new byte[]{}, 174) + e);
                } finally {
                    // Runs even when the insert throws, keeping the reference count balanced.
                    release(CacheManager.this);
                }
            }
        });
    }

    public void updateAsync(final AdRequest request) {
        if (handler == null) {
            return;
        }

        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (request == null) {
                    return;
                }
                SQLiteDatabase database = null;
                try {
                    database = getDatabase(CacheManager.this);
                    ContentValues values = new ContentValues();
                    // Only the priority column is rewritten; every other stored field keeps its
                    // inserted value.
                    values.put(SecretDecoder.decode(new byte[]{}, 133), request.getPriority());
                    // The id is appended straight into the where text, so the clause ends in a
                    // value such as 42 and needs no selection arguments.
                    String where = StringDecoder.decode(new byte[]{}, 65) + request.getExpireTime();
                    int rows = database.update(StringDecoder.decode(new byte[]{}, 69), values, where, null);
                    VADLog.d(StringDecoder.decode(new byte[]{}, 53), SecretDecoder.decode(new byte[]{}, 107) + request.getExpireTime() + SecretDecoder.decode(new byte[]{}, 110) + (rows > 0));
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 126) + e);
                } finally {
                    release(CacheManager.this);
                }
            }
        });
    }

    public void removeAsync(final AdRequest request) {
        if (handler == null) {
            return;
        }

        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (request == null) {
                    return;
                }
                SQLiteDatabase db = null;
                try {
                    db = getDatabase(CacheManager.this);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(StringDecoder.decode(new byte[]{}, 78), 2);
                    String where = StringDecoder.decode(new byte[]{}, 122) + request.getExpireTime();
                    // Deletes the row matched by the same stored id; rows > 0 is logged as the
                    // success flag.
                    int rows = db.delete(SecretDecoder.decode(new byte[]{}, 48), where, null);
                    VADLog.d(SecretDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 185) + request.getExpireTime() + SecretDecoder.decode(new byte[]{}, 220) + (rows > 0));
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 157), SecretDecoder.decode(new byte[]{}, 184) + e);
                } finally {
                    release(CacheManager.this);
                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread and returns an empty list, never null, when the
     * query or a row read fails.
     */
    public List<AdRequest> loadAll() {
        List<AdRequest> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                cursor = queryCursor(openDatabase());
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // A negative stored priority is replaced by 5 before the shift by one: a
                        // stored -3 becomes 6, and a stored 2 becomes 3.
                        int priority = cursor.getInt(cursor.getColumnIndexOrThrow(SecretDecoder.decode(new byte[]{}, 219)));
                        if (priority < 0)
                            priority = 5;

                        priority = priority + 1;
                        long expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 190)));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow(SecretDecoder.decode(new byte[]{}, 47)));
                        String appId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 246)));
                        long startTime = cursor.getLong(cursor.getColumnIndexOrThrow(SecretDecoder.decode(new byte[]{}, 207)));
                        int loadType = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 71)));
                        String requestId = cursor.getString(cursor.getColumnIndexOrThrow(SecretDecoder.decode(new byte[]{}, 195)));
                        String deviceId = cursor.getString(cursor.getColumnIndexOrThrow(SecretDecoder.decode(new byte[]{}, 164)));
                        String slotId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 141)));
                        int errorCode = cursor.getInt(cursor.getColumnIndexOrThrow(SecretDecoder.decode(new byte[]{}, 131)));
                        int retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(SecretDecoder.decode(new byte[]{}, 93)));

                        // The stored expire value, which insertAsync set to the row id, goes back
                        // into the request, so later update and remove calls still match this row.
                        AdRequest request = new AdRequest(url, appId, startTime, loadType, priority, expireTime);
                        request.setRequestId(requestId);
                        request.setDeviceId(deviceId);
                        request.setSlotId(slotId);
                        request.setErrorCode(errorCode);
                        request.setRetryTimes(retryCount);

                        list.add(request);
                    }
                } else {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 35));
                }
            } catch (Exception e) {
                VADLog.e(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 105), e);
            }
        } catch (Throwable e) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e1) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 32), e1);
                }
            }
            releaseDb();
            throw e;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                VADLog.e(SecretDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 240), e);
            }
        }
        // Balances the openDatabase call made for the query. It also runs when opening failed,
        // where it returns early because no database is held.
        releaseDb();

        String s = SecretDecoder.decode(new byte[]{}, 5) + list.size();
        VADLog.d(StringDecoder.decode(new byte[]{}, 139), s);
        return list;
    }

    /**
     * Copies the request fields into column values for insertAsync. The column names come from the
     * decoder calls, so they must match those read back in loadAll.
     */
    private ContentValues toContentValues(AdRequest request) {
        ContentValues values = new ContentValues();
        String url = request.getUrl();
        values.put(StringDecoder.decode(new byte[]{}, 141), url);

        Integer loadType = request.getLoadType();
        values.put(StringDecoder.decode(new byte[]{}, 222), loadType);

        Long startTime = request.getStartTime();
        values.put(StringDecoder.decode(new byte[]{}, 248), startTime);

        Integer priority = request.getPriority();
        values.put(SecretDecoder.decode(new byte[]{}, 12), priority);

        String appId = request.getAppId();
        values.put(StringDecoder.decode(new byte[]{}, 180), appId);

        String requestId = request.getRequestId();
        values.put(SecretDecoder.decode(new byte[]{}, 176), requestId);

        String deviceId = request.getDeviceId();
        values.put(StringDecoder.decode(new byte[]{}, 22), deviceId);

        Integer errorCode = request.getErrorCode();
        values.put(SecretDecoder.decode(new byte[]{}, 118), errorCode);

        Integer retryCount = request.getRetryTimes();
        values.put(StringDecoder.decode(new byte[]{}, 62), retryCount);

        // A null or empty slot id is not written, leaving that column to its table default on
        // insert.
        if (!TextUtils.isEmpty(request.getSlotId())) {
            String slotId = request.getSlotId();
            values.put(StringDecoder.decode(new byte[]{}, 176), slotId);
        }

        return values;
    }
}
