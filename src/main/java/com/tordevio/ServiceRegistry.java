/*
 * Supplies a service map keyed by interface class, where each entry holds implementations indexed
 * by integer slot; AdStatsReporter maps slot 0 to a ServiceBridge. The static initializer builds
 * the map once.
 */
package com.tordevio;

import ads.schedule.ServiceBridge;

import registry.ServiceMapProvider;

import android.util.SparseArray;

import java.util.HashMap;

import app.stats.AdStatsReporter;

public final class ServiceRegistry implements ServiceMapProvider {

    private static final HashMap<Class, SparseArray<Object>> services;

    static {
        services = new HashMap<>();

        final SparseArray<Object> zeroIndex = new SparseArray<>();
        zeroIndex.put(0, new ServiceBridge());
        services.put(AdStatsReporter.class, zeroIndex);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        // Returns the shared static map itself, so a change made by one caller shows for every
        // instance.
        return services;
    }
}
