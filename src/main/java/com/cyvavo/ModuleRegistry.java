package com.cyvavo;

import serviceprovider.ServiceMapProvider;

import android.util.SparseArray;

import java.util.HashMap;

import services.ServiceType;

import serviceimpl.DefaultServiceImpl;

public  final class ModuleRegistry implements ServiceMapProvider
{
  private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

  static
  {
    SparseArray<Object> servicesMap = new SparseArray<>();
    servicesMap.put(0, new DefaultServiceImpl());

    registry.put(ServiceType.class, servicesMap);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getServiceMap()
  {
    return registry;
  }
}
