package com.sytaza;

import registry.ServiceMapProvider;

import android.util.SparseArray;

import com.eldeVo.uLHEJSyhVLph.pay.LifecycleService;

import java.util.HashMap;

import modules.AdTypeChecker;

/**
 * Provides a map from service class to its registered instances.
 */
public final class ModuleRegistry implements ServiceMapProvider {

    private static final HashMap<Class, SparseArray<Object>>
            registry = new HashMap<>();

    static {
        final SparseArray<Object> array = new SparseArray<>();
        array.put(0, new LifecycleService());
        registry.put(AdTypeChecker.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return registry;
    }
}
