/*
 * Keeps progress listeners per package name, with the key "*" reserved for global listeners.
 * dispatch first calls the listeners registered for the event's package, then every global
 * listener.
 */
package app.apk;

import app.util.WeakValueMultiMap;

import java.util.Collection;
import java.util.Iterator;

/**
 * 事件分发器
 */
public class EventDispatcher {
    public final WeakValueMultiMap<String, ProgressListener> listeners = new WeakValueMultiMap<>();

    public void addListener(String packageName, ProgressListener listener) {
        listeners.put(packageName, listener);
    }

    public void removeListener(String packageName, ProgressListener listener) {
        listeners.removeValue(packageName, listener);
    }

    public void addGlobalListener(ProgressListener listener) {
        // Any listener stored under "*" receives events for every package.
        listeners.put("*", listener);
    }

    public void removeGlobalListener(ProgressListener listener) {
        removeListener("*", listener);
    }

    // 派发进度事件给所有监听者
    public void dispatch(String packageName, int state, int progress, long total) {
        // A listener registered both under a package name and as global is called twice for that
        // package's events.
        Collection<ProgressListener> listeners = this.listeners.get(packageName);
        Iterator<ProgressListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ProgressListener listener = iterator.next();
            // An exception thrown by a listener propagates and stops the remaining listeners from
            // being called, including all the global ones.
            listener.onProgress(packageName, state, progress, total);
        }

        Collection<ProgressListener> globalListeners = this.listeners.get("*");

        iterator = globalListeners.iterator();
        while (iterator.hasNext()) {
            ProgressListener listener = iterator.next();
            listener.onProgress(packageName, state, progress, total);
        }
    }

}
