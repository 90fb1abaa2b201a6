/*
 * Holds a few identifying strings and a JSON array of keyed records in static fields, saves each
 * non-empty change to MmkvStore, and attaches them to an event sent through AnalyticsManager.
 * onMessage passes matching events to updateFromMap, and loadFromPrefs restores the saved values.
 * report builds a parameter map from the non-empty values, first pruning dated records through
 * removeExpiredRecords, then merges ConfigStore's in-memory params on top. All state is static, so
 * every instance and the static methods share it.
 */
package app.report3;

import app.crypto.SecretDecoder;

import app.config.ConfigStore;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.util3.TimeSync;
import app.util3.LogUtils;
import app.util3.MmkvStore;

import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager2 {

    /**
     * An empty string means "not set": report leaves the value out and putIfNotEmpty does not save
     * it.
     */
    public static String pushToken = "";
    public static String appKey = "";
    public static String userId = "";
    public static String sessionId = "";
    /**
     * Stays null until loadFromPrefs parses a saved array or updateFromMap adds the first record;
     * each element is a JSONObject matched on one key field.
     */
    public static JSONArray records;
    public static ReportManager2 instance;
    /**
     * Set once and never cleared in this class, so pruning runs at most once, after the first call
     * that sees a non-zero time.
     */
    public static boolean expiredChecked;

    /**
     * Three independent blocks, each entered when its decoded key is present; a non-String value
     * throws ClassCastException, which the final catch swallows, skipping any later blocks.
     */
    public static void updateFromMap(Map<String, Object> map) {
        try {
            if (map.containsKey(StringDecoder.decode(new byte[]{}, 250))) {
                // A null or empty value still overwrites appKey here, but the saved copy keeps its
                // old value.
                appKey = (String) map.get(SecretDecoder.decryptBase64(new byte[]{}, 205));
                putIfNotEmpty(SecretDecoder.decryptBase64(new byte[]{}, 142), appKey);
            }
            if (map.containsKey(SecretDecoder.decryptBase64(new byte[]{}, 73))) {
                String kT = (String) map.get(SecretDecoder.decryptBase64(new byte[]{}, 13));
                String v = (String) map.get(SecretDecoder.decryptBase64(new byte[]{}, 34));
                // kT chooses which of the three fields receives v; TextUtils.equals accepts null,
                // and a kT matching none of them changes nothing.
                if (TextUtils.equals(SecretDecoder.decryptBase64(new byte[]{}, 246), kT)) {
                    userId = v;
                    putIfNotEmpty(SecretDecoder.decryptBase64(new byte[]{}, 145), userId);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 193), kT)) {
                    pushToken = v;
                    putIfNotEmpty(SecretDecoder.decryptBase64(new byte[]{}, 173), pushToken);
                } else if (TextUtils.equals(SecretDecoder.decryptBase64(new byte[]{}, 62), kT)) {
                    sessionId = v;
                    putIfNotEmpty(SecretDecoder.decryptBase64(new byte[]{}, 108), sessionId);
                }
            }
            if (map.containsKey(StringDecoder.decode(new byte[]{}, 23))) {
                // add stays true unless a record with the same key is found and updated in place;
                // optional fields that are missing default to the empty string.
                boolean add = true;
                String k = ((String) map.get(StringDecoder.decode(new byte[]{}, 58)));
                String g = "";
                String n = "";
                String m = "";
                if (map.containsKey(SecretDecoder.decryptBase64(new byte[]{}, 134))) {
                    g = (String) map.get(SecretDecoder.decryptBase64(new byte[]{}, 24));
                }
                if (map.containsKey(SecretDecoder.decryptBase64(new byte[]{}, 181))) {
                    n = (String) map.get(SecretDecoder.decryptBase64(new byte[]{}, 58));
                }
                if (map.containsKey(SecretDecoder.decryptBase64(new byte[]{}, 47))) {
                    m = (String) map.get(StringDecoder.decode(new byte[]{}, 48));
                }

                // Linear scan that updates only the first record whose key matches. Example:
                // records [{key "a"}] with incoming k "a" updates that entry and keeps length 1;
                // incoming "b" appends, giving length 2.
                if (records != null && records.length() > 0) {
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject temp = (JSONObject) records.get(i);
                        if (temp.has(SecretDecoder.decryptBase64(new byte[]{}, 234)) && TextUtils.equals(temp.getString(SecretDecoder.decryptBase64(new byte[]{}, 37)), k)) {
                            temp.put(SecretDecoder.decryptBase64(new byte[]{}, 247), k);
                            temp.put(StringDecoder.decode(new byte[]{}, 82), g);
                            temp.put(StringDecoder.decode(new byte[]{}, 151), n);
                            temp.put(SecretDecoder.decryptBase64(new byte[]{}, 231), m);
                            add = false;
                            break;
                        }
                    }
                } else if (records == null) {
                    records = new JSONArray();
                }
                if (add) {
                    JSONObject temp = new JSONObject();
                    temp.put(SecretDecoder.decryptBase64(new byte[]{}, 113), k);
                    temp.put(SecretDecoder.decryptBase64(new byte[]{}, 28), g);
                    temp.put(StringDecoder.decode(new byte[]{}, 24), n);
                    temp.put(StringDecoder.decode(new byte[]{}, 75), m);
                    records.put(temp);
                }
                // The whole array is serialized and saved after every change, so storage holds the
                // full current list.
                putIfNotEmpty(SecretDecoder.decryptBase64(new byte[]{}, 99), records.toString());
            }

        } catch (Throwable throwable) {
            // Fields assigned before a failure keep their new values; nothing is rolled back.
            throwable.printStackTrace();
        }
    }

    /**
     * Null or empty values are skipped, so a saved value can't be cleared through this method.
     */
    public static void putIfNotEmpty(String k, String v) {
        if (!TextUtils.isEmpty(v)) {
            MmkvStore.putString(k, v);
        }
    }


    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ReportManager2 getInstance() {
        if (instance == null) {
            instance = new ReportManager2();
        }
        return instance;
    }

    // Runs once, after the current time is known; drops records whose stored date lies before it.
    public static void removeExpiredRecords() {
        long cur = TimeSync.getInstance().getCurrentDate().getTime();
        // A zero time means the current date is not known yet; returning before the flag is set
        // lets a later call try again.
        if (cur == 0 || expiredChecked) {
            return;
        }
        // The flag is set before scanning, so entries that fail to parse are not retried on later
        // calls.
        expiredChecked = true;

        if (records != null && records.length() > 0) {
            for (int i = 0; i < records.length(); i++) {
                try {
                    JSONObject temp = (JSONObject) records.get(i);
                    if (temp.has(SecretDecoder.decryptBase64(new byte[]{}, 20))) {
                        String expire = temp.getString(SecretDecoder.decryptBase64(new byte[]{}, 121));
                        // The stored date and the current date, formatted with a decoded pattern,
                        // are both split into parts and compared as integers, first part most
                        // significant. Example: current [5,3,10] against stored [5,3,9] differs
                        // only in the third part, 10 > 9, so the record is removed; equal dates
                        // are kept.
                        String[] arr1 = expire.split(SecretDecoder.decryptBase64(new byte[]{}, 48));
                        Date date = new Date(TimeSync.getInstance().getCurrentDate().getTime());
                        SimpleDateFormat sdf = new SimpleDateFormat(SecretDecoder.decryptBase64(new byte[]{}, 205));
                        String formatStr = sdf.format(date);
                        String[] arr2 = formatStr.split(StringDecoder.decode(new byte[]{}, 89));
                        if (Integer.parseInt(arr2[0]) > Integer.parseInt(arr1[0])
                                || (Integer.parseInt(arr2[0]) == (Integer.parseInt(arr1[0])) && Integer.parseInt(arr2[1]) > Integer.parseInt(arr1[1]))
                                || (Integer.parseInt(arr2[0]) == (Integer.parseInt(arr1[0])) && Integer.parseInt(arr2[1]) == Integer.parseInt(arr1[1]) && Integer.parseInt(arr2[2]) > Integer.parseInt(arr1[2]))) {
                            // JSONArray.remove shifts later items down, so i-- revisits this index
                            // and the next record is not skipped. The removal changes only the
                            // in-memory array; storage changes the next time updateFromMap saves
                            // it.
                            records.remove(i);
                            i--;
                        }
                    }
                } catch (Throwable throwable) {
                    // A record whose date has fewer than three parts or non-numeric parts throws
                    // here and is kept; the loop continues.
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Missing keys read as empty strings. The local records hides the static field, hence the
     * qualified assignment; invalid JSON leaves the static array unchanged.
     */
    public void loadFromPrefs() {
        appKey = MmkvStore.getString(SecretDecoder.decryptBase64(new byte[]{}, 164), "");
        userId = MmkvStore.getString(SecretDecoder.decryptBase64(new byte[]{}, 66), "");
        pushToken = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 177), "");
        sessionId = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 240), "");
        String records = MmkvStore.getString(SecretDecoder.decryptBase64(new byte[]{}, 75), "");
        if (records.length() > 0) {
            try {
                ReportManager2.records = new JSONArray(records);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public void onMessage(String event, Map<String, Object> map) {
        // The two checks are independent, so one event can set appKey and also reach
        // updateFromMap.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 162), event) && map.containsKey(SecretDecoder.decryptBase64(new byte[]{}, 174))) {
            appKey = (String) map.get(StringDecoder.decode(new byte[]{}, 136));
            putIfNotEmpty(SecretDecoder.decryptBase64(new byte[]{}, 32), appKey);
        }
        if (TextUtils.equals(SecretDecoder.decryptBase64(new byte[]{}, 35), event) || TextUtils.equals(StringDecoder.decode(new byte[]{}, 31), event)) {
            updateFromMap(map);
        }
    }

    /**
     * Sends one event; the int key is stored as a string.
     */
    public void report(int key) {
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 180), SecretDecoder.decryptBase64(new byte[]{}, 68));
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 143), key + "");

        if (!TextUtils.isEmpty(appKey)) {
            map.put(StringDecoder.decode(new byte[]{}, 246), appKey);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put(StringDecoder.decode(new byte[]{}, 158), userId);
        }
        if (!TextUtils.isEmpty(pushToken)) {
            map.put(StringDecoder.decode(new byte[]{}, 29), pushToken);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            map.put(SecretDecoder.decryptBase64(new byte[]{}, 121), sessionId);
        }


        // Pruning is attempted only when there are records, and the length is checked again
        // because pruning can empty the array.
        if (records != null && records.length() > 0) {
            removeExpiredRecords();
            if (records.length() > 0) {
                map.put(SecretDecoder.decryptBase64(new byte[]{}, 178), records.toString());
            }
        }
        HashMap<String, Object> kMap = ConfigStore.getInstance().memoryParams;
        if (kMap != null && kMap.size() > 0) {
            // Merged last, so ConfigStore params with the same keys replace the values set above.
            map.putAll(kMap);
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 121), SecretDecoder.decryptBase64(new byte[]{}, 102) + kMap.size());
        }
        AnalyticsManager.getInstance().track(SecretDecoder.decryptBase64(new byte[]{}, 250), map);
    }

    /**
     * Builds a three-entry map without touching static state; unlike report, it keeps key as an
     * Integer.
     */
    public HashMap<String, Object> buildParams(int key, String k, String v) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(SecretDecoder.decryptBase64(new byte[]{}, 27), key);
        map.put(StringDecoder.decode(new byte[]{}, 172), k);
        map.put(StringDecoder.decode(new byte[]{}, 233), v);
        return map;
    }
}
