/*
 * Maps each key to a list of weakly held values, so an entry does not keep its value alive. put
 * appends, removeValue drops matching entries, and get returns the still-live values while pruning
 * cleared references. All three methods lock the instance, so the lists are only touched under
 * that lock.
 */
package app.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeakValueMultiMap<K, V> {
    public Map<K, List<WeakReference<V>>> listsByKey = new HashMap();

    /**
     * Matches by reference identity, not equals, and removes every entry holding that value; the
     * key parameter is a String rather than K.
     */
    public void removeValue(String key, V value) {
        synchronized (this) {
            List<?> removeElements = (List) this.listsByKey.get(key);
            if (removeElements != null) {
                Iterator it = removeElements.iterator();
                while (it.hasNext()) {
                    if (((WeakReference) it.next()).get() == value) {
                        it.remove();
                    }
                }
            }
        }
    }

    public void put(K key, V value) {
        synchronized (this) {
            List list = (List) this.listsByKey.get(key);
            if (list == null) {
                list = new ArrayList();
                this.listsByKey.put(key, list);
            }
            // No duplicate check: putting the same value twice stores two references, and get then
            // returns it twice.
            list.add(new WeakReference(value));
        }
    }

    public Collection<V> get(K key) {
        List<V> values;
        synchronized (this) {
            List<WeakReference<V>> list = this.listsByKey.get(key);
            if (list == null || list.isEmpty()) {
                // Callers get an immutable empty list here but a fresh modifiable ArrayList
                // otherwise.
                return Collections.emptyList();
            }
            Iterator<WeakReference<V>> it = list.iterator();
            values = new ArrayList<V>();
            while (it.hasNext()) {
                V obj = it.next().get();
                if (obj == null) {
                    it.remove();
                } else {
                    values.add(obj);
                }
            }
            // Once every reference under a key has been cleared, the key itself is dropped, so the
            // map does not keep lists that hold only dead values.
            if (values.isEmpty()) {
                this.listsByKey.remove(key);
            }
        }
        return values;
    }
}
