/*
 * Counts certain events in MmkvStore. onEvent logs every call, and for one specific event name
 * with non-null params it runs recordStat and then countEvent. Each of these bumps a counter whose
 * key joins a decoded prefix with a value taken from the params map. The instance is created on
 * first call with no locking. setPageNames keeps a list only when it is non-empty; otherwise the
 * previous list stays.
 */
package app.metrics3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.LogUtils;
import app.util3.MmkvStore;

public class StatsCollector {

    public static StatsCollector instance;
    public ArrayList<String> pageNames;

    public static StatsCollector getInstance() {
        if (instance == null) {
            instance = new StatsCollector();
        }
        return instance;
    }

    public final void recordStat(final HashMap<String, String> record) {
        LogUtils.logDebugMessage(StringDecoder.decrypt(new byte[]{}, 147),
                SecretDecoder.decryptBase64(new byte[]{}, 15) + record);
        // If the map lacks this entry, key is null and the concatenation appends "null".
        String key = record.get(StringDecoder.decrypt(new byte[]{}, 129));
        // Increments the stored counter for this key
        int count = MmkvStore.getInt(StringDecoder.decrypt(new byte[]{}, 248) + key, 0) + 1;
        MmkvStore.putInt(StringDecoder.decrypt(new byte[]{}, 164) + key,
                count);
    }

    public void logRecord(StatsStore.PageRecord record) {
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 211),
                StringDecoder.decrypt(new byte[]{}, 0) + record);
    }

    public void setPageNames(ArrayList<String> pageNames) {
        LogUtils.logDebugMessage(StringDecoder.decrypt(new byte[]{}, 22),
                StringDecoder.decrypt(new byte[]{}, 185) + pageNames.toString());
        // pageNames.toString() runs before this check, so a null list throws. An empty list is
        // ignored.
        if (pageNames.size() > 0) {
            this.pageNames = pageNames;
        }
    }

    public void onEvent(String eventName, HashMap<String, String> param) {
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 223),
                StringDecoder.decrypt(new byte[]{}, 26) + eventName
                        + SecretDecoder.decryptBase64(new byte[]{}, 93) + param);
        // The constant is on the left of equals, so a null eventName simply fails the test.
        if (SecretDecoder.decryptBase64(new byte[]{}, 80).equals(eventName) && param != null) {
            recordStat(param);
            this.countEvent(param);
            if (pageNames != null && pageNames.contains(eventName)) {
            }
        }
    }

    public final void countEvent(final HashMap<String, String> paramMap) {
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 247),
                StringDecoder.decrypt(new byte[]{}, 149) + paramMap);
        String diff = paramMap.get(SecretDecoder.decryptBase64(new byte[]{}, 191));
        String start = paramMap.get(SecretDecoder.decryptBase64(new byte[]{}, 31));
        // Counting needs start to be non-empty and different from one decoded value. When it
        // passes, a counter keyed by the diff entry goes from, for example, 0 to 1.
        if (!TextUtils.isEmpty(start) && !StringDecoder.decrypt(new byte[]{}, 214).equals(start)) {
            int value = MmkvStore.getInt(SecretDecoder.decryptBase64(new byte[]{}, 31) + diff, 0) + 1;
            MmkvStore.putInt(StringDecoder.decrypt(new byte[]{}, 187) + diff,
                    value);
        }
    }
}
