/*
 * Runs string lookups through ProviderQuery on a dedicated HandlerThread, caches results in static
 * fields, and counts how often each lookup came back with or without a value. Callers get the
 * singleton from getInstance or getInstanceIfReady, then call a load method. The load method uses
 * sendAndWait, which posts a message and blocks on the shared lock until the worker's
 * handleMessage notifies it or two seconds pass. After a first lookup, a ChangeObserver is
 * registered so that later provider changes re-post the same request in the background. Every ten
 * minutes a scheduled task writes the counters as three formatted strings through bulkInsertValues
 * and then resets them to zero.
 */
package com.vivo.mobilead.provider;

import crypto.LogBinding;
import app.crypto.SecretDecoder;
import app.util3.LogUtils;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class StatsCollector {
    /**
     * Cached lookup results, written by the worker handler (types 0, 1, 2 and 4) and read by the
     * load methods after sendAndWait returns.
     */
    private static String primaryId;
    private static String secondaryId;
    private static String tertiaryId;
    private static String quaternaryId;
    private static ProviderQuery provider;
    /**
     * Each observer is created at most once, behind a null check in the synchronized
     * registerObserver, and is never cleared in this class.
     */
    private static ChangeObserver globalObserver;
    private static ChangeObserver keyObserver;
    private static ChangeObserver appObserver;
    private static HandlerThread workerThread;
    private static Handler workerHandler;
    /**
     * Monitor shared by sendAndWait, which waits on it, and the worker handler, which notifies it
     * through getLock.
     */
    private static Object lock = new Object();
    /**
     * volatile so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile StatsCollector instance = null;
    /**
     * Once true it stays true; isReady re-reads the properties only while this is false.
     */
    private static boolean enabled;
    /**
     * Counters come in Value/Null pairs split by whether the result was non-null. Types 0 and 1
     * are counted by the load methods. Types 8, 9 and 10 are counted by the worker after lookups
     * of types 0, 1 and 2.
     */
    private static int zeroValueHits;
    private static int zeroNullHits;
    private static int oneValueHits;
    private static int oneNullHits;
    private static int twoValueHits;
    private static int twoNullHits;
    private static int eightValueHits;
    private static int eightNullHits;
    private static int nineValueHits;
    private static int nineNullHits;
    private static int tenValueHits;
    private static int tenNullHits;
    /**
     * Set once, on the first getInstance call with a non-null context, and preferably the
     * application context so no short-lived context is held.
     */
    private static Context appContext;

    public static int getZeroValueHits() {
        return zeroValueHits;
    }

    public static int setZeroValueHits(int count) {
        zeroValueHits = count;
        return count;
    }

    /**
     * Returns null while isReady is false, and each such call re-reads the properties.
     */
    public static StatsCollector getInstanceIfReady(Context context) {
        return isReady() ? getInstance(context) : null;
    }

    /**
     * Joins four counts with three separators, each taken from a decoder call. For example, 3, 1,
     * 0 and 2 give "3", separator, "1", separator, "0", separator, "2".
     */
    private String buildCountString(int first, int second, int third, int fourth) {
        return (new StringBuffer()).append(first).append(SecretDecoder.decryptBase64(new byte[]{}, 99)).append(second).append(LogBinding.decode(new byte[]{},  5)).append(third).append(LogBinding.decode(new byte[]{},  191)).append(fourth).toString();
    }

    /**
     * Static bridge so the anonymous reporting Runnable can reach the private formatter.
     */
    public static String formatCounts(StatsCollector collector, int first, int second, int third, int fourth) {
        return collector.buildCountString(first, second, third, fourth);
    }

    public static String setPrimaryId(String value) {
        primaryId = value;
        return value;
    }

    // Looks up a value by reflection; returns the fallback if the lookup fails.
    private static String getSystemProperty(String key, String fallback) {
        // Loads a class by name and invokes a static two-String method on it. The second argument
        // comes from LogBinding, not from fallback. fallback is returned only when the reflection
        // or the call throws.
        Class targetClass = null;
        try {
            targetClass = Class.forName(SecretDecoder.decryptBase64(new byte[]{}, 117));
            Method getter = targetClass.getMethod(SecretDecoder.decryptBase64(new byte[]{}, 37), new Class[]{String.class, String.class});
            return (String)getter.invoke(targetClass, new Object[]{key, LogBinding.decode(new byte[]{},  241)});
        } catch (Throwable e) {
            String tagCache = SecretDecoder.decryptBase64(new byte[]{}, 219);
            try {
                // Logging is wrapped in its own try so that a failure while logging still ends by
                // returning fallback.
                LogUtils.error(tagCache, LogBinding.decode(new byte[]{},  106) + e.getMessage());
            } catch (Throwable ignored) {
            }
            return fallback;
        }
    }

    /**
     * Public entry so the worker handler can update the private counters.
     */
    public static void recordEvent(int type, String value) {
        countEvent(type, value);
    }

    /**
     * Synchronized so two threads cannot both pass a null check and register duplicate observers.
     * Each observer keeps the current instance, and its type and key, for later postMessage calls.
     */
    private static synchronized void registerObserver(Context context, int type, String key) {
        switch(type) {
        case 0:
            if (globalObserver == null) {
                globalObserver = new ChangeObserver(instance, 0, (String)null);
                // true also delivers changes on descendant URIs. Types 1 and 2 watch only the
                // exact URI.
                context.getContentResolver().registerContentObserver(Uri.parse(SecretDecoder.decryptBase64(new byte[]{}, 46)), true, globalObserver);
            }
            break;
        case 1:
            if (keyObserver != null) {
                return;
            }

            keyObserver = new ChangeObserver(instance, 1, key);
            // The URI for type 1 is a base string followed by the key, so the same key must be
            // used for both the query and the observer.
            context.getContentResolver().registerContentObserver(Uri.parse(SecretDecoder.decryptBase64(new byte[]{}, 194) + key), false, keyObserver);
            break;
        case 2:
            if (appObserver != null) {
                return;
            }

            appObserver = new ChangeObserver(instance, 2, key);
            // Type 2 builds its URI from the package name rather than from key; key is stored only
            // in the observer.
            context.getContentResolver().registerContentObserver(Uri.parse(LogBinding.decode(new byte[]{},  124) + context.getPackageName()), false, appObserver);
        }

    }

    public static int getZeroNullHits() {
        return zeroNullHits;
    }

    public static int setZeroNullHits(int count) {
        zeroNullHits = count;
        return count;
    }

    public static StatsCollector getInstance(Context context) {
        // appContext must be set before the constructor runs, because the constructor passes it to
        // ProviderQuery and getVersionCode. It returns null only while no non-null context has
        // ever been given.
        if (appContext == null) {
            if (context == null) {
                return null;
            }

            Context applicationContext = context.getApplicationContext();
            appContext = applicationContext != null ? applicationContext : context;
        }

        if (instance == null) {
            synchronized(StatsCollector.class) {
                if (instance == null) {
                    // scheduleReporting runs inside the lock, so exactly one reporting task is
                    // started per singleton.
                    instance = new StatsCollector();
                    instance.scheduleReporting();
                }
            }
        }

        return instance;
    }

    public static String setSecondaryId(String value) {
        secondaryId = value;
        return value;
    }

    // Posts a lookup to the worker thread and waits up to two seconds for it to finish.
    private void sendAndWait(int type, String value) {
        synchronized(lock) {
            // The message is posted while holding lock. The worker must take the same lock to
            // notify, so it cannot notify until wait releases the monitor, and the wake-up cannot
            // be missed.
            postMessage(type, value);
            long start = SystemClock.uptimeMillis();

            try {
                // Returns early on notify. On interrupt it logs and falls through without waiting
                // further.
                lock.wait(2000L);
            } catch (InterruptedException e) {
                LogUtils.error(SecretDecoder.decryptBase64(new byte[]{}, 218), SecretDecoder.decryptBase64(new byte[]{}, 209));
            }

            // Tells a timeout apart from a notify by elapsed time. For example, a notify after 150
            // ms gives 150 < 2000 and no warning, while a full wait gives at least 2000 and logs
            // one.
            if (SystemClock.uptimeMillis() - start >= 2000L) {
                LogUtils.logWarn(SecretDecoder.decryptBase64(new byte[]{}, 223), LogBinding.decode(new byte[]{},  229));
            }

        }
    }

    private StatsCollector() {
        // The worker thread and provider are built before getInstance returns, so postMessage and
        // the handler can use them right away.
        initWorkerThread();
        provider = new ProviderQuery(appContext);
        getVersionCode(appContext);
    }

    public static int getTenNullHits() {
        return tenNullHits;
    }

    public static int setTenNullHits(int count) {
        tenNullHits = count;
        return count;
    }

    /**
     * Returns 0 when the package is not installed.
     */
    private static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;

        try {
            versionCode = packageManager.getPackageInfo(LogBinding.decode(new byte[]{},  167), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String setTertiaryId(String value) {
        tertiaryId = value;
        return value;
    }

    public static int getEightNullHits() {
        return eightNullHits;
    }

    public static int setEightNullHits(int count) {
        eightNullHits = count;
        return count;
    }

    public static String passThrough(String value) {
        return value;
    }

    // Tallies a lookup of the given type, split by whether it produced a value.
    private static void countEvent(int type, String value) {
        // Unknown types fall into the default branch and count nothing. For example, countEvent(9,
        // null) raises nineNullHits by one.
        switch(type) {
        case 0:
            if (value == null) {
                ++zeroNullHits;
            } else {
                ++zeroValueHits;
            }
            break;
        case 1:
            if (value == null) {
                ++oneNullHits;
            } else {
                ++oneValueHits;
            }
            break;
        case 2:
            if (value == null) {
                ++twoNullHits;
            } else {
                ++twoValueHits;
            }
            break;
        // Types 3 to 7 are deliberately not counted.
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        default:
            break;
        case 8:
            if (value == null) {
                ++eightNullHits;
            } else {
                ++eightValueHits;
            }
            break;
        case 9:
            if (value == null) {
                ++nineNullHits;
            } else {
                ++nineValueHits;
            }
            break;
        case 10:
            if (value == null) {
                ++tenNullHits;
            } else {
                ++tenValueHits;
            }
        }

    }

    public static int setEightValueHits(int count) {
        eightValueHits = count;
        return count;
    }

    public static ProviderQuery getProvider() {
        return provider;
    }

    public static String setQuaternaryId(String value) {
        quaternaryId = value;
        return value;
    }

    public static int setNineNullHits(int count) {
        nineNullHits = count;
        return count;
    }

    public static String getPrimaryId() {
        return primaryId;
    }

    public static String passThroughValue(String value) {
        return value;
    }

    public static int setOneValueHits(int count) {
        oneValueHits = count;
        return count;
    }

    public static String getSecondaryId() {
        return secondaryId;
    }

    public static int setOneNullHits(int count) {
        oneNullHits = count;
        return count;
    }

    public static String getTertiaryId() {
        return tertiaryId;
    }

    public static int getEightValueHits() {
        return eightValueHits;
    }

    public static int setNineValueHits(int count) {
        nineValueHits = count;
        return count;
    }

    public static int setTwoValueHits(int count) {
        twoValueHits = count;
        return count;
    }

    public static Object getLock() {
        return lock;
    }

    public static int getNineNullHits() {
        return nineNullHits;
    }

    public static int setTwoNullHits(int count) {
        twoNullHits = count;
        return count;
    }

    public static int getOneValueHits() {
        return oneValueHits;
    }

    public static int setTenValueHits(int count) {
        tenValueHits = count;
        return count;
    }

    public static int getOneNullHits() {
        return oneNullHits;
    }

    public static int getNineValueHits() {
        return nineValueHits;
    }

    public static int getTwoValueHits() {
        return twoValueHits;
    }

    public static int getTwoNullHits() {
        return twoNullHits;
    }

    public static int getTenValueHits() {
        return tenValueHits;
    }

    private static void resolveEnabled() {
        // The first property decides when it matches. Otherwise a second property is read and
        // compared against another value.
        String value = getSystemProperty(SecretDecoder.decryptBase64(new byte[]{}, 7), LogBinding.decode(new byte[]{},  228));
        if (LogBinding.decode(new byte[]{},  248).equals(value)) {
            enabled = true;
        } else {
            value = getSystemProperty(LogBinding.decode(new byte[]{},  169), SecretDecoder.decryptBase64(new byte[]{}, 93));
            enabled = LogBinding.decode(new byte[]{},  170).equals(value);
        }

    }

    private static void initWorkerThread() {
        // start must precede getLooper, which hands back the looper only once the thread is
        // running.
        workerThread = new HandlerThread(LogBinding.decode(new byte[]{},  152));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            public void handleMessage(Message message) {
                String result;
                // Only code 11 is handled. Any other message returns before the notify below, so a
                // waiting sendAndWait runs to its full two seconds.
                if (message.what != 11) {
                    LogUtils.error(LogBinding.decode(new byte[]{},  15), SecretDecoder.decryptBase64(new byte[]{}, 50));
                    return;
                }

                int type = message.getData().getInt(LogBinding.decode(new byte[]{},  255));
                // The key is absent for types other than 1, 2 and 6, so getString yields null for
                // them.
                String key = message.getData().getString(LogBinding.decode(new byte[]{},  100));

                try {
                    result = StatsCollector.getProvider().queryValue(type, key);
                    // Types 0 and 4 store the result even when it is null. Types 1 and 2 keep the
                    // previous cache on null. Types 3 and 5 do not cache. The recorded value is
                    // the cache after the update: if secondaryId was already set and type 1
                    // returns null, nineValueHits still rises.
                    switch (type) {
                        case 0:
                            setPrimaryId(result);
                            recordEvent(8, getPrimaryId());
                            break;
                        case 1:
                            if (result != null) {
                                setSecondaryId(result);
                            } else {
                                LogUtils.error(SecretDecoder.decryptBase64(new byte[]{}, 67), LogBinding.decode(new byte[]{},  243));
                            }
                            recordEvent(9, getSecondaryId());
                            break;

                        case 2:
                            if (result != null) {
                                setTertiaryId(result);
                            } else {
                                LogUtils.error(LogBinding.decode(new byte[]{},  147), LogBinding.decode(new byte[]{},  216));
                            }
                            recordEvent(10, getTertiaryId());
                            break;

                        case 3:
                            if (result != null) {
                                passThrough(result);
                            } else {
                                LogUtils.error(SecretDecoder.decryptBase64(new byte[]{}, 212), LogBinding.decode(new byte[]{},  90));
                            }
                            break;

                        case 4:
                            setQuaternaryId(result);
                            break;

                        case 5:
                            if (result != null) {
                                passThroughValue(result);
                            } else {
                                LogUtils.error(SecretDecoder.decryptBase64(new byte[]{}, 242), LogBinding.decode(new byte[]{},  26));
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Provider failures are logged and the handler falls through to the notify, so
                    // the waiter wakes at once instead of timing out.
                    result = SecretDecoder.decryptBase64(new byte[]{}, 109) + e.toString();
                    LogUtils.error(SecretDecoder.decryptBase64(new byte[]{}, 179), result);
                }

                synchronized(StatsCollector.getLock()) {
                    // Wakes one thread waiting in sendAndWait, if there is one.
                    StatsCollector.getLock().notify();
                }
            }
        };
    }

    public static boolean isReady() {
        // Properties are re-read on every call until one of them enables collection.
        if (!enabled) {
            resolveEnabled();
        }

        return enabled;
    }

    // Every ten minutes, reports the counters to the provider if any is set, then clears them.
    private void scheduleReporting() {
        // Fixed delay means each run starts 600 s after the previous run ends, and the first run
        // starts 600 s after scheduling.
        Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(new Runnable() {
            public void run() {
                int zeroValue = StatsCollector.getZeroValueHits();
                int zeroNull = StatsCollector.getZeroNullHits();
                int eightValue = StatsCollector.getEightValueHits();
                int eightNull = StatsCollector.getEightNullHits();
                int oneValue = StatsCollector.this.getOneValueHits();
                int oneNull = StatsCollector.this.getOneNullHits();
                int nineValue = StatsCollector.getNineValueHits();
                int nineNull = StatsCollector.getNineNullHits();
                int twoValue = StatsCollector.getTwoValueHits();
                int twoNull = StatsCollector.getTwoNullHits();
                int tenValue = StatsCollector.getTenValueHits();
                int tenNull = StatsCollector.getTenNullHits();
                // Writes only when at least one counter is non-zero. For example, all zeros except
                // oneNull = 2 gives a sum of 2, so a row is written.
                if (zeroValue + zeroNull + eightValue + eightNull + (oneValue + oneNull + nineValue + nineNull) + (twoValue + twoNull + tenValue + tenNull) > 0) {
                    ContentValues[] rows = new ContentValues[]{new ContentValues()};
                    // Each group pairs the caller-side counts of one lookup with the worker-side
                    // counts of the same lookup: 0 with 8, 1 with 9, and 2 with 10.
                    String firstGroup = formatCounts(StatsCollector.this, zeroValue, zeroNull, eightValue, eightNull);
                    rows[0].put(SecretDecoder.decryptBase64(new byte[]{}, 182), firstGroup);
                    String secondGroup = formatCounts(StatsCollector.this, oneValue, oneNull, nineValue, nineNull);
                    rows[0].put(SecretDecoder.decryptBase64(new byte[]{}, 0), secondGroup);
                    String thirdGroup = formatCounts(StatsCollector.this, twoValue, twoNull, tenValue, tenNull);
                    rows[0].put(SecretDecoder.decryptBase64(new byte[]{}, 116), thirdGroup);
                    StatsCollector.getProvider().bulkInsertValues(7, SecretDecoder.decryptBase64(new byte[]{}, 20), rows);
                    // Counters are cleared only after a row has been handed to bulkInsertValues.
                    StatsCollector.setZeroValueHits(0);
                    StatsCollector.setZeroNullHits(0);
                    StatsCollector.this.setOneValueHits(0);
                    StatsCollector.this.setOneNullHits(0);
                    StatsCollector.setTwoValueHits(0);
                    StatsCollector.setTwoNullHits(0);
                    StatsCollector.setEightValueHits(0);
                    StatsCollector.setEightNullHits(0);
                    StatsCollector.setNineValueHits(0);
                    StatsCollector.setNineNullHits(0);
                    StatsCollector.setTenValueHits(0);
                    StatsCollector.setTenNullHits(0);
                }

            }
        }, 600L, 600L, TimeUnit.SECONDS);
    }

    public void postMessage(int type, String value) {
        // The message goes through the handler to the worker thread. sendMessage returns at once
        // without waiting for the lookup.
        Message message = workerHandler.obtainMessage();
        message.what = 11;
        Bundle data = new Bundle();
        data.putInt(LogBinding.decode(new byte[]{},  151), type);
        // Only these types carry a value; for all others the worker receives a null key.
        if (type == 1 || type == 2 || type == 6) {
            data.putString(SecretDecoder.decryptBase64(new byte[]{}, 106), value);
        }

        message.setData(data);
        workerHandler.sendMessage(message);
    }

    public String loadPrimaryId() {
        String id = primaryId;
        // A cached value skips the worker round trip entirely. Only the first miss waits up to two
        // seconds.
        if (id == null) {
            this.sendAndWait(0, (String)null);
            if (globalObserver == null) {
                       // Registered after the first load so later provider changes refresh
                       // primaryId in the background.
                       registerObserver(appContext, 0, (String)null);
            }

            id = primaryId;
        }

        // Counts the cached or freshly loaded value, null included, under type 0.
        countEvent(0, id);
        return primaryId;
    }

    public String getQuaternaryId() {
        // No cache check: every call blocks on a fresh lookup for up to two seconds.
        this.sendAndWait(4, (String)null);
        return quaternaryId;
    }

    public String loadSecondaryId() {
        String id = secondaryId;
        if (id == null) {
            // The same decoded key is passed to the query and to the observer URI, so both refer
            // to one entry.
            this.sendAndWait(1, SecretDecoder.decryptBase64(new byte[]{}, 23));
            if (keyObserver == null) {
                       registerObserver(appContext, 1, SecretDecoder.decryptBase64(new byte[]{}, 23));
            }

            id = secondaryId;
        }

        // Counted under type 1, separately from the worker's type 9 count.
        countEvent(1, id);
        return secondaryId;
    }
}
