/*
 * Thin wrappers over Java reflection for calling methods, building objects and reading fields by
 * name. Lookup and access failures are thrown to the caller.
 */
package com.vivo.mobilead.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        // getMethod finds only public methods, including inherited ones, on the runtime class; a
        // null types array means a method with no arguments.
        Method method = target.getClass().getMethod(name, types == null ? new Class<?>[0] : types);
        return method.invoke(target, args);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name, Class<?>[] types, Object[] args) throws Exception {
        // For a static call, the target passed to invoke is null.
        return clazz.getMethod(name, types == null ? new Class<?>[0] : types).invoke(null, args);
    }

    public static Object newInstance(Class<?> clazz, Class<?>[] types, Object[] args) throws Exception {
        // Only a public constructor whose parameter types match exactly is found.
        return clazz.getConstructor(types).newInstance(args);
    }

    public static Object newInstance(String className) throws Exception {
        // The class needs a no-argument constructor the caller can reach.
        return Class.forName(className).newInstance();
    }

    public static Object invokeByName(Object target, String name) throws Exception {
        return invokeMethod(target, name, null, null);
    }

    public static Field[] getFields(String className) throws Exception {
        // Gives the fields declared on that class of any visibility, not inherited ones.
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        // setAccessible allows private fields to be read. get(null) works only for static fields;
        // an instance field throws NullPointerException.
        field.setAccessible(true);
        return field.get(null);
    }
}
