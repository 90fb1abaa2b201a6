/*
 * Reads per-page flags and counters from MmkvStore, each keyed by a decoded prefix plus the given
 * id. It forwards page names, records and events to the StatsCollector singleton. Its own instance
 * is created on first call with no locking.
 */
package app.metrics3;

import java.util.ArrayList;
import java.util.HashMap;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.MmkvStore;

public class StatsStore {

    public static StatsStore instance;

    public static StatsStore getInstance() {
        if (instance == null) {
            instance = new StatsStore();
        }
        return instance;
    }

    /**
     * Declares no methods. StatsCollector only logs records of this type through string
     * concatenation.
     */
    public interface PageRecord {
    }

    public boolean isRecorded(String pageId) {
        return MmkvStore.getBoolean(SecretDecoder.decryptBase64(new byte[]{}, 43) + pageId, false);
    }

    public long getDuration(String pageId) {
        // A missing entry returns -1, which lets callers tell a duration that was never stored
        // apart from a stored zero.
        return MmkvStore.getLong(StringDecoder.decrypt(new byte[]{}, 0) + pageId, -1);
    }

    public void setPageNames(ArrayList<String> pageNames) {
        StatsCollector.getInstance().setPageNames(pageNames);
    }

    public int getCount(String pageName) {
        // An absent counter reads as 0, the same as a stored zero.
        return MmkvStore.getInt(SecretDecoder.decryptBase64(new byte[]{}, 141) + pageName, 0);
    }

    public void logRecord(PageRecord record) {
        StatsCollector.getInstance().logRecord(record);
    }

    public void onEvent(String eventName, HashMap<String, String> params) {
        StatsCollector.getInstance().onEvent(eventName, params);
    }

    public int getTimes(String id) {
        // Like getCount, this returns 0 for an id never written, but it uses its own key prefix.
        return MmkvStore.getInt(SecretDecoder.decryptBase64(new byte[]{}, 168) + id, 0);
    }
}
