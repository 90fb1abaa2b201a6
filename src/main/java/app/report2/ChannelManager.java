package app.report2;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.task2.TaskInfo;

// The reporting tasks of one name, once loaded; AppTracker runs each event through them.
public class ChannelManager {
    private static final HashMap<String, ChannelManager> managers = new HashMap<>();

    public boolean loaded;
    public final CopyOnWriteArrayList<TaskInfo> listeners = new CopyOnWriteArrayList<>();

    public static synchronized ChannelManager getInstance(String name) {
        return managers.get(name);
    }
}
