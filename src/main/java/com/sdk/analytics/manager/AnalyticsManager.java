/*
 * Fans analytics calls out to a list of AnalyticsProvider instances, which are created by
 * reflection from class names read out of XML asset configs. Most methods forward at once on the
 * caller's thread, in the order the providers were loaded. Events that carry a parameter map are
 * queued in pendingEvents instead. A background thread drains that queue, adds timing parameters
 * to prefixed events, forwards each event to every provider and then to the tracking backend.
 * applicationAttachBaseContext must run first, because it fills the provider list, and init starts
 * the dispatch thread.
 */
package com.sdk.analytics.manager;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.metrics3.TrackingManager;

import com.dhixch.SettingsReader;

import app.base.SingletonBase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.info.DeviceInfoUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import analytics.AnalyticsProvider;

import app.callback.InitCallback;

import app.util3.UsageTimer;
import app.util3.LogUtils;
import app.util3.AssetLoader;

import app.util3.MmkvStore;

import app.events.SdkCore;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class AnalyticsManager extends SingletonBase {
    public static final String TAG = null;

    /**
     * Queue of (event key, parameters) pairs. Producers and the dispatch thread each lock on this
     * list itself before touching it.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();
    /**
     * Filled only by loadPlugin, in config order, and never cleared. Every forwarding method walks
     * it in that order.
     */
    private final List<AnalyticsProvider> listeners = new ArrayList<>();
    /**
     * Tracking-backend probe result: -1 not yet checked, 0 unavailable, 1 available. It is set on
     * the first reportKeyBehavior call.
     */
    private int backendState = -1;
    /**
     * Makes init run once. Without it a second call would start dispatchThread again, and
     * Thread.start throws IllegalThreadStateException on a started thread.
     */
    private boolean initialized = false;

    private Thread dispatchThread = new Thread() {
        @Override
        public void run() {
            super.run();
            // Reused local buffer, so the pendingEvents lock is held only for the copy and never
            // while providers run.
            ArrayList<Map.Entry<String, HashMap<String, String>>> timerLocal = new ArrayList<>();
            while (true) {
                try {
                    // Copy-then-clear under the lock hands the whole backlog to this thread in one
                    // step, so event() callers are never blocked by dispatching.
                    synchronized (pendingEvents) {
                        timerLocal.addAll(pendingEvents);
                        pendingEvents.clear();
                    }
                    if (timerLocal.size() > 0) {
                        dispatchEvents(SdkCore.getInstance().getApplication(), timerLocal);
                        timerLocal.clear();
                    }

                    // The emptiness check runs while holding the dispatchThread monitor. event()
                    // must take that monitor to notify, so a notify cannot slip in between the
                    // check and wait() and be lost.
                    synchronized (dispatchThread) {
                        // Only wait when nothing was queued while the last batch was dispatched.
                        boolean idle;
                        synchronized (pendingEvents) {
                            idle = pendingEvents.isEmpty();
                        }
                        if (idle) {
                            dispatchThread.wait();
                        }
                    }
                    // The pause after each wake lets events that arrive close together collect
                    // into one batch. For example, five events queued within 150 ms after a wake
                    // go out in the same pass.
                    Thread.sleep(200);
                } catch (Throwable th) {
                    th.printStackTrace();
                    String message = StringDecoder.decode(new byte[]{}, 237) + th;
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 36), message);
                }
            }
        }
    };

    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) SingletonBase.getInstance(AnalyticsManager.class);
    }

    /**
     * For each entry, sdkExtendParameters first adds fields to the queued map in place. One copy
     * is then shared by all providers and the backend report. A throw from any provider ends the
     * rest of this batch, and it is only logged.
     */
    private void dispatchEvents(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> events) {
        try {
            if (events.isEmpty()) {
                return;
            }
            Iterator<Map.Entry<String, HashMap<String, String>>> iterator = events.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, HashMap<String, String>> entry = iterator.next();
                String key = entry.getKey();
                HashMap<String, String> value = entry.getValue();
                sdkExtendParameters(key, value);
                HashMap<String, String> params = new HashMap<>(value);
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 168),
                        SecretDecoder.decode(new byte[]{}, 31) + key);
                for (AnalyticsProvider listenerAnalytic : this.listeners) {
                    listenerAnalytic.event(application.getApplicationContext(), key, params);
                }
                reportKeyBehavior(key, params);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            String message = SecretDecoder.decode(new byte[]{}, 21) + th;
            LogUtils.logDebug(SecretDecoder.decode(new byte[]{}, 0), message);
        }
    }

    /**
     * Startup order: start the dispatch thread, init each provider, then send events. When the
     * stored int reads 0 (the default when absent), it writes 1 under a decoded key and sends a
     * one-time event. A second event is sent on every first init call.
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            if (dispatchThread != null) {
                dispatchThread.start();
            }
            for (AnalyticsProvider listenerAnalytics : listeners) {
                listenerAnalytics.init(context);
            }
            if (MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 242), 0) == 0) {
                MmkvStore.putInt(SecretDecoder.decode(new byte[]{}, 100), 1);
                event(context, SecretDecoder.decode(new byte[]{}, 39));
            }
            event(context, SecretDecoder.decode(new byte[]{}, 34));
        }
    }

    /**
     * Lifecycle callbacks reach only providers already loaded by applicationAttachBaseContext.
     * With no providers they do nothing.
     */
    public void activityOnCreate(Activity activity) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.onCreate(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.onResume(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.onActivityResult(activity, i, i2, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.onPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.onDestroy(activity);
        }
    }


    /**
     * Providers are loaded here, before they receive this callback. Each call appends fresh
     * instances without checking existing ones, so calling it twice duplicates every provider.
     */
    public void applicationAttachBaseContext(Application application, Context mContext) {
        loadPlugins(application);
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.applicationOnCreate(application);
        }
    }

    // Collects provider class names from the XML configs and instantiates each one.
    private void loadPlugins(Context mContext) {
        // Distinct provider class names in first-seen order, compared by element text.
        List arrayList = new ArrayList();
        try {
            // The asset location comes from a settings value, and each returned string is parsed
            // as one XML document. A null or empty result returns early, which leaves the provider
            // list empty.
            List strings = AssetLoader.loadStrings(mContext, SettingsReader.fetchValue(SecretDecoder.decode(new byte[]{}, 3)));
            if (strings == null || strings.size() == 0) {
                return;
            }
            Iterator it = strings.iterator();
            while (it.hasNext()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                disableExternalEntities(factory);
                // getBytes uses the platform default charset to turn the config text back into
                // bytes for the parser.
                Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(((String) it.next()).getBytes())).getDocumentElement();
                if (documentElement != null) {
                    // Only the first matching element of each document counts. If two configs name
                    // the same class, one instance is created.
                    Node element = (Element) documentElement.getElementsByTagName(SecretDecoder.decode(new byte[]{}, 97)).item(0);
                    if (!(element == null || arrayList.contains(element.getTextContent()))) {
                        arrayList.add(element.getTextContent());
                    }
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
        }

        for (String className : (List<String>) arrayList) {
            loadPlugin(className, mContext);
        }
    }

    /**
     * Turns off external general and parameter entities before parsing. Parsers that reject these
     * features are used as they are.
     */
    private static void disableExternalEntities(DocumentBuilderFactory factory) {
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // Not every parser supports these features.
        }
    }

    /**
     * Loads through this class's class loader. The class must implement AnalyticsProvider and have
     * an accessible no-arg constructor. Names that fail to load or instantiate, and classes that
     * don't implement the interface, are skipped without a trace.
     */
    private void loadPlugin(String str, Context context) {
        if (str != null) {
            ClassLoader classLoader = getClass().getClassLoader();
            try {
                Class<AnalyticsProvider> providerClass = AnalyticsProvider.class;
                Class loadedClass = classLoader.loadClass(str);
                if (providerClass.isAssignableFrom(loadedClass)) {
                    AnalyticsProvider pluginBase = (AnalyticsProvider) loadedClass.newInstance();
                    listeners.add(pluginBase);
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * A throwing provider stops the providers after it, but the error is printed rather than
     * passed on. The same holds in crashUpload.
     */
    public void realTimeUpload(String str, HashMap<String, Object> hashMap) {
        try {
            for (AnalyticsProvider listenerAnalytic : this.listeners) {
                listenerAnalytic.realTimeUpload(str, hashMap);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void crashUpload(String str, HashMap<String, Object> hashMap) {
        try {
            for (AnalyticsProvider listenerAnalytic : this.listeners) {
                listenerAnalytic.crashUpload(str, hashMap);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Unlike the upload methods, the plain forwarders from here on have no catch, so a provider
     * exception reaches the caller and skips the later providers.
     */
    public void profileSignIn(String str, String str2) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.profileSignIn(str, str2);
        }
    }

    public void profileSignIn(String str) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.profileSignIn(str);
        }
    }

    public void profileSignOff() {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.profileSignOff();
        }
    }

    public void buy(String str, int i, double dMoney) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.buy(str, i, dMoney);
        }
    }

    public void use(String str, int i, double dMoney) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.use(str, i, dMoney);
        }
    }

    public void bonus(String str, int i, double dMoney, int i2) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.bonus(str, i, dMoney, i2);
        }
    }

    public void pay(double dMoney, double dCoin, int i) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.pay(dMoney, dCoin, i);
        }
    }

    public void pay(double dMoney, String str, int i, double dCoin, int i2) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.pay(dMoney, str, i, dCoin, i2);
        }
    }

    public void bonus(double dCoin, int i) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.bonus(dCoin, i);
        }
    }

    public void startLevel(String str) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.startLevel(str);
        }
        // Besides the providers, level changes go to the backend under a decoded prefix joined
        // with the level name, with no parameters.
        reportKeyBehavior(StringDecoder.decode(new byte[]{}, 171) + str, (HashMap<String, String>) null);
    }

    public void finishLevel(String str, String str2) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.finishLevel(str, str2);
        }
        reportKeyBehavior(SecretDecoder.decode(new byte[]{}, 126) + str, (HashMap<String, String>) null);
    }

    public void failLevel(String str, String str2) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.failLevel(str, str2);
        }
        reportKeyBehavior(StringDecoder.decode(new byte[]{}, 163) + str, (HashMap<String, String>) null);
    }

    public void setPlayerLevel(int i) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.setPlayerLevel(i);
        }
        // The int is appended as text, so level 5 gives the prefix followed by "5".
        reportKeyBehavior(SecretDecoder.decode(new byte[]{}, 87) + i, (HashMap<String, String>) null);
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.setFirstLaunchEvent(context, list);
        }
    }

    public void eventValue(Context context, String str, HashMap<String, String> hashMap, int i) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.eventValue(context, str, hashMap, i);
        }
    }

    /**
     * A null value falls back to the single-argument event. Otherwise providers get the value
     * directly, and the backend gets a one-entry map from the event name to that value.
     */
    public void event(Context context, String str, String str2) {
        if (str2 == null) {
            event(context, str);
            return;
        }
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.event(context, str, str2);
        }
        HashMap<String, String> map = new HashMap<>(1);
        map.put(str, str2);
        reportKeyBehavior(str, map);
    }

    /**
     * The map is copied, so later changes by the caller don't reach the queued event. A null map
     * makes the HashMap constructor throw, and the event is dropped after logging. Dispatch later
     * uses the application context, not this context.
     */
    public void event(Context context, String str, HashMap<String, ?> hashMap) {
        try {
            synchronized (pendingEvents) {
                pendingEvents.add(new AbstractMap.SimpleEntry(str, new HashMap(hashMap)));
            }
            // If the dispatch thread is busy rather than waiting, this notify has no effect. The
            // thread finds the new entry on its next emptiness check instead.
            synchronized (dispatchThread) {
                dispatchThread.notify();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            String message = StringDecoder.decode(new byte[]{}, 87) + th;
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 24), message);
        }
    }

    public void event(Context context, String str) {
        // Names starting with the decoded prefix go through the queue with an empty map, so they
        // pick up the timing fields. Other names, including null or empty ones, are forwarded at
        // once and reported with a null map.
        if (TextUtils.isEmpty(str) || !str.startsWith(SecretDecoder.decode(new byte[]{}, 192))) {
            for (AnalyticsProvider listenerAnalytic : this.listeners) {
                listenerAnalytic.event(context, str);
            }
            reportKeyBehavior(str, (HashMap<String, String>) null);
            return;
        }
        event(context, str, new HashMap<String, String>());
    }

    public void limitedEvent(Context context, String str, HashMap<String, String> hashMap) {
        // A null map is replaced. Otherwise the caller's own map gains the four device fields
        // below.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        // Each device reading is stored as a string, since numbers are joined with an empty
        // string. These events go only to providers, not to the queue or the backend.
        hashMap.put(StringDecoder.decode(new byte[]{}, 166), DeviceInfoUtil.getWifiSsid());
        hashMap.put(StringDecoder.decode(new byte[]{}, 19), DeviceInfoUtil.getMusicVolume() + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 253), DeviceInfoUtil.getChargingState() + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 121), DeviceInfoUtil.getBatteryLevel() + "");
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.event(context, str, hashMap);
        }
    }

    public void setDNAnalyticsInitCallBack(InitCallback callBack) {
        try {
            for (AnalyticsProvider listenerAnalytic : listeners) {
                listenerAnalytic.setDNAnalyticsInitCallBack(callBack);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.setOpenGLContext(gl10);
        }
    }

    public void setAccountId(String str) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.setAccountId(str);
        }
    }

    public void trackCustomParameter(String str) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.trackCustomParameter(str);
        }
    }

    public void trackCommonParameter(Map<String, Object> map) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.trackCommonParameter(map);
        }
    }

    public void onPageStart(String str) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.onPageStart(str);
        }
    }

    public void onPageEnd(String str) {
        for (AnalyticsProvider listenerAnalytic : this.listeners) {
            listenerAnalytic.onPageEnd(str);
        }
    }

    // Forwards to the tracking backend only when its class is available at runtime.
    public void reportKeyBehavior(String key, HashMap<String, String> map) {
        // Probes the backend once. If getInstance throws (for example, when the class is absent),
        // the state stays 0 and every later call returns at the check below without retrying.
        if (backendState == -1) {
            backendState = 0;
            try {
                TrackingManager.getInstance();
                backendState = 1;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        if (backendState != 1) {
            return;
        }
        TrackingManager.getInstance().keyBehaviorEvent(key, map);
    }

    /**
     * Only for keys starting with a decoded prefix: it adds seconds since the usage timer started,
     * capped at 40, plus milliseconds from the uncapped value. The map is changed in place, and a
     * null map throws inside the try, which only prints the error.
     */
    public void sdkExtendParameters(String str, HashMap<String, String> hashMap) {
        long secondsSinceStart;
        try {
            if (!TextUtils.isEmpty(str) && str.startsWith(StringDecoder.decode(new byte[]{}, 233))) {
                secondsSinceStart = UsageTimer.getTracker().getSecondsSinceStart();
                // Example: 55 seconds stores "40" and an extra fixed-value field, then "55000"
                // below. 12 seconds stores "12", then "12000".
                if (secondsSinceStart > 40) {
                    hashMap.put(SecretDecoder.decode(new byte[]{}, 238), "40");
                    hashMap.put(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 184));
                } else {
                    hashMap.put(StringDecoder.decode(new byte[]{}, 122), secondsSinceStart + "");
                }
                // The millisecond field uses the raw elapsed seconds, so it can exceed 40000 even
                // when the seconds field was capped.
                hashMap.put(SecretDecoder.decode(new byte[]{}, 233), (secondsSinceStart * 1000) + "");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
