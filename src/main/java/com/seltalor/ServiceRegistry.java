/*
 * Provides a fixed map, built once at class load, from an interface class to a SparseArray of
 * implementations. It holds one entry: LifecycleListener maps to a single AppLifecycleService at
 * index 0.
 */
package com.seltalor;

import registry.ServiceMapProvider;

import android.util.SparseArray;

import java.util.HashMap;

import app.lifecycle.LifecycleListener;

import app.service.AppLifecycleService;

public final class ServiceRegistry implements ServiceMapProvider {
    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new AppLifecycleService());
        serviceMap.put(LifecycleListener.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        // Returns the shared static map itself, so any change a caller makes is seen by every
        // later caller.
        return serviceMap;
    }
}
