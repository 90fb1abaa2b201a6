package app.report;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.report2.AppTracker;
import app.report2.MessageListener;
import app.report2.ResultCallback;

// The report event bus: each key behaviour event goes to the task trackers (app.report2.AppTracker, one per name);
// a callback subscribed under a name hears that tracker's results. Events that come before the bus runs are kept
// until then; its listeners are told that it runs by an empty message.
public class EventReporter {
    private static final EventReporter instance = new EventReporter();

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Map.Entry<String, HashMap<String, String>>> pending = new ArrayList<>();
    private volatile boolean started;

    public static EventReporter getInstance() {
        return instance;
    }

    public void addListener(MessageListener listener) {
        listeners.add(listener);
        if (started) {
            listener.onMessage("");
        }
    }

    public synchronized void subscribe(String name, ResultCallback callback) {
        AppTracker tracker = AppTracker.findInstance(name);
        if (tracker == null) {
            tracker = new AppTracker();
            tracker.init(name);
            AppTracker.register(name, tracker);
        }
        tracker.addResultCallback(callback);
    }

    public synchronized void dispatchEvent(String name, HashMap<String, String> params) {
        if (!started) {
            pending.add(new AbstractMap.SimpleEntry<>(name, params));
            return;
        }
        for (Map.Entry<String, AppTracker> tracker : AppTracker.instances.entrySet()) {
            tracker.getValue().runSync(tracker.getKey(), name, params);
        }
    }

    public void flushSafely() {
        try {
            List<Map.Entry<String, HashMap<String, String>>> kept;
            synchronized (this) {
                if (started) {
                    return;
                }
                started = true;
                kept = new ArrayList<>(pending);
                pending.clear();
            }
            for (Map.Entry<String, HashMap<String, String>> event : kept) {
                dispatchEvent(event.getKey(), event.getValue());
            }
            for (MessageListener listener : listeners) {
                listener.onMessage("");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
