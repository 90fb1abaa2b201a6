/*
 * Static registry mapping a service class to implementations keyed by int; AppInitService gets one
 * AppLifecycleService at key 0, built once at class load, and getServiceMap returns that shared
 * map.
 */
package com.cyvavo;

import registry.ServiceMapProvider;

import android.util.SparseArray;

import java.util.HashMap;

import app.service.AppInitService;

import app.init.AppLifecycleService;

public  final class ModuleRegistry implements ServiceMapProvider
{
  private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

  static
  {
    SparseArray<Object> servicesMap = new SparseArray<>();
    servicesMap.put(0, new AppLifecycleService());

    registry.put(AppInitService.class, servicesMap);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getServiceMap()
  {
    return registry;
  }
}
