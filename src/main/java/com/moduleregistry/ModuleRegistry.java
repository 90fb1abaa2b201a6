/*
 * Supplies a service map in which LifecycleService maps, at index 0, to a single ServiceBridge
 * created once when the class loads. getServiceMap returns that same static map on every call, so
 * any change a caller makes is seen by all later callers.
 */
package com.moduleregistry;

import android.util.SparseArray;

import java.util.HashMap;

import app.lifecycle.LifecycleService;
import app.metrics3.ServiceBridge;

import registry.ServiceMapProvider;

// The tracking module's registry: its lifecycle service.
public final class ModuleRegistry implements ServiceMapProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> zeroIndex = new SparseArray<>();
        zeroIndex.put(0, new ServiceBridge());
        services.put(LifecycleService.class, zeroIndex);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return services;
    }
}
