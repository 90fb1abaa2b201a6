/*
 * Looks up a service by its class in the owner's map and returns the first registered entry, or
 * null when none is registered.
 */
package app.events;

import android.util.SparseArray;

import registry.ServiceMapProvider;

public final class ServiceLocator {
    public static <T> T resolve(ServiceMapProvider owner, Class<T> type) {
        SparseArray<Object> services = owner.getServiceMap().get(type);
        // SparseArray keeps its keys sorted, so valueAt(0) is the entry with the smallest key.
        return services != null && services.size() > 0 ? type.cast(services.valueAt(0)) : null;
    }
}
