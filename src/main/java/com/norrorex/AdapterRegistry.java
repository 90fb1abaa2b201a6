/*
 * Supplies a service map keyed by interface class, where each entry holds implementations indexed
 * by integer slot; AssetSource maps slot 0 to an EventForwarder. The static initializer builds the
 * map once.
 */
package com.norrorex;

import app.dispatch.EventForwarder;

import registry.ServiceMapProvider;

import android.util.SparseArray;

import java.util.HashMap;

import app.service.AssetSource;

public final class AdapterRegistry implements ServiceMapProvider {

    private static final HashMap<Class, SparseArray<Object>> services;

    static {
        services = new HashMap<>();

        final SparseArray<Object> zeroIndex = new SparseArray<>();
        zeroIndex.put(0, new EventForwarder());
        services.put(AssetSource.class, zeroIndex);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        // Returns the shared static map itself, so a change made by one caller shows for every
        // instance.
        return services;
    }
}
