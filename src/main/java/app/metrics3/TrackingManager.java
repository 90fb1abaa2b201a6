/*
 * Singleton hub that fans lifecycle callbacks, payments and events out to TrackingListener
 * instances loaded by class name, and to LogEntry and StatsStore. applicationOnCreate reads XML
 * config strings from assets into two lists of class names and registers one list at once; init()
 * later starts the dispatch thread and registers the other list, so applicationOnCreate must run
 * before init for those classes to load. Map events are queued by event(String, HashMap) and
 * delivered on the background thread, while string events and payments reach listeners
 * synchronously on the caller's thread.
 */
package app.metrics3;

import com.dhixch.SettingsReader;

import app.base.SingletonBase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.config4.AdConfigManager;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.events.SdkCore;
import app.util3.AssetLoader;
import app.util3.LogUtils;
import app.util3.MmkvStore;

import com.norvera.nlklmz;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TrackingManager extends SingletonBase {
    /**
     * Static, so the collected names outlive the instance; filled by loadClassNamesFromConfig and
     * registered by init() through loadInitClassNames.
     */
    private static final List<String> initClassNames = new ArrayList<>();

    /**
     * Class names registered immediately inside applicationOnCreate, right after the config is
     * read.
     */
    private static final List<String> lazyClassNames = new ArrayList<>();

    /**
     * Queue of event names and copied parameter maps shared with the dispatch thread; every access
     * is synchronized on the list itself.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();

    /**
     * Fallback returned by getActiveFlag when reading the remote or stored value throws; changed
     * only by setActiveFlag.
     */
    private int activeFlag = 0;

    /**
     * Listeners whose init returned true, in registration order; every forwarding method calls
     * them in that order.
     */
    private final List<TrackingListener> listeners = new ArrayList<>();
    /**
     * Guards init() so the dispatch thread is started at most once, since starting a Thread twice
     * throws.
     */
    private boolean initialized = false;

    /**
     * Set by applicationAttachBaseContext and applicationOnCreate, passed to listener and
     * initializer init and used as the context for events, so it is null until one of those runs.
     */
    private Application application = null;
    /**
     * Runs forever, draining the queue in batches: it moves the pending entries into a local list
     * under the queue lock and dispatches them outside that lock, so event() is not blocked while
     * listeners run.
     */
    private Thread dispatchThread = new Thread() {
        public void run() {
            super.run();
            ArrayList tempQueue = new ArrayList<>();
            for (; ; ) {
                try {
                    synchronized (pendingEvents) {
                        // Copying and then clearing under one lock means no entry is delivered
                        // twice or lost between the two steps.
                        tempQueue.addAll(pendingEvents);
                        pendingEvents.clear();
                    }
                    if (tempQueue.size() > 0) {
                        dispatchEvents(SdkCore.getInstance().getApplication(), tempQueue);
                        tempQueue.clear();
                    }
                    // Sleep until event() queues more work, unless events arrived while dispatching
                    synchronized (dispatchThread) {
                        boolean empty;
                        synchronized (pendingEvents) {
                            empty = pendingEvents.isEmpty();
                        }
                        if (empty) {
                            // Inside this anonymous Thread, this is the same object as
                            // dispatchThread, so wait() releases the monitor held here and event()
                            // can notify it; because emptiness is checked while holding that
                            // monitor, a notify sent after the check cannot be missed.
                            this.wait();
                        }
                    }
                    // After waking, the 200 ms pause lets further events pile up so the next pass
                    // dispatches them together.
                    Thread.sleep(200);
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 111), SecretDecoder.decryptBase64(new byte[]{}, 45) + e);
                }
            }
        }
    };

    private void loadInitClassNames() {
        for (String initClassName : initClassNames) {
            registerListenerClass(initClassName);
        }
    }

    /**
     * Delivers each batched event in order: copies its parameters into a fresh map, passes that
     * map to every listener, then to keyBehaviorEvent and StatsStore.onEvent. A listener that
     * throws stops the remaining listeners for that event only, because the inner catch still lets
     * the LogEntry and StatsStore steps and later events run. Listeners, LogEntry and StatsStore
     * share the same outValue map, so a change one listener makes is seen by everything after it.
     */
    private void dispatchEvents(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> events) {
        try {
            if (events.isEmpty()) {
                return;
            }
            for (Map.Entry<String, HashMap<String, String>> event : events) {
                String eventName = event.getKey();
                HashMap<String, String> datas = event.getValue();
                HashMap<String, String> outValue = new HashMap<>();
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 95), SecretDecoder.decryptBase64(new byte[]{}, 221) + eventName);

                try {
                    if (datas.size() > 0) {
                        outValue.putAll(datas);
                    }

                    for (TrackingListener listener : listeners) {
                        listener.event(getApplication(), eventName, outValue);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                keyBehaviorEvent(eventName, outValue);

                StatsStore.getInstance().onEvent(eventName, outValue);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(StringDecoder.decryptString(new byte[]{}, 32), SecretDecoder.decryptBase64(new byte[]{}, 209) + e);
        }
    }

    // Instantiates the named class as a listener or a one-shot initializer
    private boolean registerListenerClass(String className) {
        if (className == null) {
            return false;
        }
        LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 226),className);
        try {
            // Class.forName loads the class by name, and newInstance needs an accessible
            // no-argument constructor; otherwise the exception is caught and false is returned.
            Class<?> clazz = Class.forName(className);
            if (TrackingListener.class.isAssignableFrom(clazz)) {
                TrackingListener listener = (TrackingListener) clazz.newInstance();
                // A listener whose init returns false is dropped, yet the method still reports
                // true because the class was of a known type.
                if (listener.init(application)) {
                    listeners.add(listener);
                }
                return true;
            } else if (ModuleInitializer.class.isAssignableFrom(clazz)) {
                ModuleInitializer initializer = (ModuleInitializer) clazz.newInstance();
                // The initializer's result is ignored and no reference is kept, so it just runs
                // once per registration.
                initializer.init(application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for classes of neither type and for any load or construction failure.
        return false;
    }

    // Reads the class names to register from the XML config files
    private void loadClassNamesFromConfig() {
        // Both lists are cleared first, so a repeated call rebuilds them rather than appending;
        // with no application they stay empty.
        initClassNames.clear();
        lazyClassNames.clear();
        if (application == null) {
            return;
        }
        String configFileName;
        List<String> configContent;
        try {
            // The asset name comes from SettingsReader; any failure reading it or the asset
            // returns with both lists empty.
            configFileName = SettingsReader.fetchValue(SecretDecoder.decryptBase64(new byte[]{}, 16));
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 87), StringDecoder.decryptString(new byte[]{}, 184) + configFileName);
            configContent = AssetLoader.loadStrings(application, configFileName);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {
            LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 0), StringDecoder.decryptString(new byte[]{}, 209) + configContent.size());

            // Each string from the asset is parsed as its own XML document; only the first element
            // of each of the two tag names is read, and its text is added if not already present.
            // Because the catch is outside the loop, a malformed entry stops parsing of all later
            // entries but keeps the names already collected.
            for (int i = 0; i < configContent.size(); i++) {
                String content = configContent.get(i);
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                // getBytes uses the platform default charset, so the config text must decode
                // correctly in that charset.
                Document doc = docBuilder.parse(new ByteArrayInputStream(content.getBytes()));
                Element eleRoot = doc.getDocumentElement();
                if (eleRoot != null) {
                    NodeList selectedSourceList = eleRoot.getElementsByTagName(StringDecoder.decryptString(new byte[]{}, 255));
                    Element selectedSourceElem = (Element) selectedSourceList.item(0);
                    if (selectedSourceElem != null && !initClassNames.contains(selectedSourceElem.getTextContent())) {
                        initClassNames.add(selectedSourceElem.getTextContent());
                    }

                    NodeList selectedCityAdSourceList = eleRoot.getElementsByTagName(SecretDecoder.decryptBase64(new byte[]{}, 236));
                    Element selectedCityAdSourceElem = (Element) selectedCityAdSourceList.item(0);
                    if (selectedCityAdSourceElem != null && !lazyClassNames.contains(selectedCityAdSourceElem.getTextContent())) {
                        lazyClassNames.add(selectedCityAdSourceElem.getTextContent());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Every caller in these files reaches the manager through this accessor, so they share
     * whatever instance SingletonBase returns for this class.
     */
    public static TrackingManager getInstance() {
        return (TrackingManager) SingletonBase.getInstance(TrackingManager.class);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (TrackingListener listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Each activity callback notifies listeners first and LogEntry afterwards: create activates
     * all, resume starts all, pause stops all.
     */
    public void activityOnCreate(Activity activity) {
        for (TrackingListener listener : listeners) {
            listener.onCreate(activity);
        }
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 141), StringDecoder.decryptString(new byte[]{}, 96));
        LogEntry.getInstance().activateAll();
    }

    /**
     * Destroy is reported to LogEntry through onActivityPause; there is no separate destroy call.
     */
    public void activityOnDestroy(Activity activity) {
        for (TrackingListener listener : listeners) {
            listener.onDestroy(activity);
        }
        LogEntry.getInstance().onActivityPause(activity);
    }

    public void activityOnPause(Activity activity) {
        for (TrackingListener listener : listeners) {
            listener.onPause(activity);
        }
        LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 188), SecretDecoder.decryptBase64(new byte[]{}, 34));
        LogEntry.getInstance().stopAll();
    }

    public void activityOnResume(Activity activity) {
        for (TrackingListener listener : listeners) {
            listener.onResume(activity);
        }
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 103), StringDecoder.decryptString(new byte[]{}, 99));
        LogEntry.getInstance().startAll();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // Storing the application this early makes it available before applicationOnCreate runs.
        this.application = application;
        LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 120), SecretDecoder.decryptBase64(new byte[]{}, 80));
    }

    /**
     * Reads the config and then registers the lazy list with the application just stored, so those
     * listeners get a non-null application in init; the other list waits for init().
     */
    public void applicationOnCreate(Application application) {
        this.application = application;
        loadClassNamesFromConfig();
        for (String className : lazyClassNames) {
            registerListenerClass(className);
        }
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 101), SecretDecoder.decryptBase64(new byte[]{}, 89) + lazyClassNames.size() + StringDecoder.decryptString(new byte[]{}, 129) + initClassNames.size());
    }

    /**
     * Delivered synchronously on the caller's thread without queueing, so unlike the map form it
     * skips LogEntry and StatsStore.
     */
    public void event(String eventName, String param) {
        for (TrackingListener listener : listeners) {
            listener.event(getApplication(), eventName, param);
        }
    }

    // Queues the event and wakes the dispatch thread
    public void event(String eventName, HashMap<String, String> param) {
        // A null map becomes empty, so dispatchEvents always receives a non-null map.
        if (param == null) {
            param = new HashMap<>();
        }
        HashMap<String, String> appliedParam = param;
        LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[]{}, 231), StringDecoder.decryptString(new byte[]{}, 79) + eventName + SecretDecoder.decryptBase64(new byte[]{}, 125) + param);
        try {
            synchronized (this.pendingEvents) {
                // The map is copied when queued, so later changes by the caller do not alter the
                // delivered event.
                this.pendingEvents.add(new AbstractMap.SimpleEntry<String, HashMap<String, String>>(eventName, new HashMap<>(appliedParam)));
            }

            // notify must be called while holding the thread's monitor or it throws
            // IllegalMonitorStateException; it pairs with the wait in the dispatch loop. Before
            // init() starts the thread, events simply accumulate in the queue.
            synchronized (dispatchThread) {
                this.dispatchThread.notify();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(StringDecoder.decryptString(new byte[]{}, 73), SecretDecoder.decryptBase64(new byte[]{}, 34) + e);
        }
    }

    /**
     * Prefers the remote config string: a non-empty value such as "3" is parsed, saved through
     * LogEntry.saveValue and returned as 3. An empty or missing value falls back to MmkvStore with
     * default 0. A non-numeric value such as "abc" makes parseInt throw, and the in-memory
     * activeFlag is returned instead.
     */
    public int getActiveFlag() {
        try {
            String remote = AdConfigManager.getInstance().getRemoteString(SecretDecoder.decryptBase64(new byte[]{}, 111));
            if (!TextUtils.isEmpty(remote)) {
                int flag = Integer.parseInt(remote);
                LogEntry.getInstance().saveValue(flag);
                return flag;
            }
            return MmkvStore.getInt(SecretDecoder.decryptBase64(new byte[]{}, 248), 0);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 237), SecretDecoder.decryptBase64(new byte[]{}, 87) + e);
            return activeFlag;
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Repeated calls only log and return. The first call starts the dispatch thread, so queued
     * events begin flowing, and then registers the init class names; if no config has been loaded
     * yet, that list is empty and nothing is registered.
     */
    public void init() {
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 79), SecretDecoder.decryptBase64(new byte[]{}, 117));
        if (initialized) {
            return;
        }
        initialized = true;
        if (this.dispatchThread != null) {
            this.dispatchThread.start();
        }
        nlklmz.tZTZMyjtvNIO();
        loadInitClassNames();
        LogEntry.getInstance().init();
    }

    public boolean isQueryEventTrigger(String eventName) {
        return StatsStore.getInstance().isRecorded(eventName);
    }

    /**
     * Called from dispatchEvents for every queued event after the listeners; a null map is
     * replaced with an empty one before it goes to LogEntry.event.
     */
    public void keyBehaviorEvent(String eventName, HashMap<String, String> params) {
        HashMap<String, String> eventParams = params;
        if (eventParams == null) {
            eventParams = new HashMap<>();
        }

        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 54), StringDecoder.decryptString(new byte[]{}, 222) + eventName + StringDecoder.decryptString(new byte[]{}, 197) + eventParams);
        LogEntry.getInstance().event(eventName, eventParams);
    }

    /**
     * Both pay overloads bypass the event queue and reach every registered listener synchronously
     * on the caller's thread.
     */
    public void pay(double price, double balance, int currentOrder) {
        for (TrackingListener l : listeners) {
            l.pay(price, balance, currentOrder);
        }
    }

    public void pay(double price, String productName, int num, double balance, int currentOrder) {
        for (TrackingListener l : listeners) {
            l.pay(price, productName, num, balance, currentOrder);
        }
    }

    /**
     * The query and registration methods from here on are thin pass-throughs to StatsStore with no
     * local caching.
     */
    public int queryAdTypeDisPlayCount(String pageName) {
        return StatsStore.getInstance().getCount(pageName);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String id) {
        return StatsStore.getInstance().getTimes(id);
    }

    public long queryEventTriggerNewTime(String name) {
        return StatsStore.getInstance().getDuration(name);
    }

    public void registerMonitorEvent(ArrayList<String> pageNames) {
        StatsStore.getInstance().setPageNames(pageNames);
    }

    /**
     * Updates the in-memory fallback used by getActiveFlag and passes the value to
     * LogEntry.saveValue; getActiveFlag still prefers a non-empty remote value.
     */
    public void setActiveFlag(int flag) {
        activeFlag = flag;
        LogEntry.getInstance().saveValue(activeFlag);
    }

    public void setAppointEventListener(StatsStore.PageRecord record) {
        StatsStore.getInstance().logRecord(record);
    }
}
