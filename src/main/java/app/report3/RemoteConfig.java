package app.report3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.config.ConfigStore;
import com.dhixch.SettingsReader;

// The online event lists: the events allowed in limited mode, the events held back and the events sent at once.
public class RemoteConfig {
    // the lists' setting names are not in the tree; these name them, each a comma-separated list of events
    public static final String PRIMARY_KEY = "event_primary_list";
    public static final String HELD_KEY = "event_held_list";
    public static final String REALTIME_KEY = "event_realtime_list";

    private static final RemoteConfig instance = new RemoteConfig();
    private List<String> primary = new ArrayList<>();
    private List<String> held = new ArrayList<>();
    private List<String> realtime = new ArrayList<>();

    public static RemoteConfig getInstance() {
        return instance;
    }

    public synchronized void loadLists() {
        primary = read(PRIMARY_KEY);
        held = read(HELD_KEY);
        realtime = read(REALTIME_KEY);
    }

    public void refresh() {
        loadLists();
    }

    public synchronized boolean isInPrimaryList(String eventName) {
        return primary.contains(eventName);
    }

    // 0 for a held event, -1 for any other
    public synchronized int classify(String eventName) {
        return held.contains(eventName) ? 0 : -1;
    }

    public void recordEvent(int result, String eventName, Map<String, Object> params) {
        ConfigStore.getInstance().recordTimedEvent(eventName, params);
    }

    public synchronized boolean isTrusted(String eventName) {
        return realtime.contains(eventName);
    }

    private static List<String> read(String key) {
        String value = SettingsReader.fetchValue(key);
        return TextUtils.isEmpty(value) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }
}
