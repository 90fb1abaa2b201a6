/*
 * Reads the calling app's own installed APK through reflection. It looks up the app's
 * ApplicationInfo, builds a parser from a class named by a decoded string, and invokes a decoded
 * parse method on the file at sourceDir. It then reads fields of the parsed result by decoded
 * names and copies them into one ApkComponents. Activities and receivers share addActivities,
 * services keep only their names, and a string list and a meta-data Bundle are copied as well. Any
 * reflective failure is logged and gives null, so callers get either a result with every step done
 * or null.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ApkComponents;
import app.util3.LogUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PackageParserHelper {

    public static ApkComponents parsePackage(Context context) {
        // Stays null when the package manager does not know the app's own package, which ends the
        // parse with null below.
        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        if (ai == null) {
            return null;
        }

        // parse the package
        try {
            final ApkComponents components = new ApkComponents();

            // create the parser through reflection
            Object packageParser = createInstance(
                    SecretDecoder.decryptBase64(new byte[]{}, 190), null, null);

            // The method is looked up only among those declared on the parser's runtime class,
            // with a (File, int) signature that must match exactly.
            final Method parsePackageMethod = findDeclaredMethod(packageParser,
                    StringDecoder.decode(new byte[]{}, 103),
                    File.class, int.class);
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            // Parses with flags 0. The returned object is the source of every field read below.
            final Object packageInfo = parsePackageMethod.invoke(packageParser, new File(ai.sourceDir), 0);

            // parse the activities
            final Field activitiesField = findDeclaredField(packageInfo, StringDecoder.decode(new byte[]{}, 106));
            final Object activities = activitiesField.get(packageInfo);
            // Passing false routes each entry to addActivity.
            addActivities(components, activities, false);

            // parse the receivers
            final Field receiversField = findDeclaredField(packageInfo, StringDecoder.decode(new byte[]{}, 112));
            final Object receivers = receiversField.get(packageInfo);
            // Receivers go through the same routine because their info is also cast to
            // ActivityInfo. Passing true routes them to addReceiver.
            addActivities(components, receivers, true);

            // parse the service
            final Field servicesField =
                    findDeclaredField(packageInfo, SecretDecoder.decryptBase64(new byte[]{}, 152));
            final Object services = servicesField.get(packageInfo);
            addServices(components, services);

            // add names
            final Field namesField =
                    findDeclaredField(packageInfo, SecretDecoder.decryptBase64(new byte[]{}, 13));
            // Unchecked cast. If the field holds another type, the ClassCastException is caught
            // below like any other failure.
            ArrayList<String> names = (ArrayList<String>) namesField.get(packageInfo);
            addNameEntries(components, names);

            // add meta data
            final Field metaDataField = findDeclaredField(packageInfo, StringDecoder.decode(new byte[]{}, 230));
            final Bundle metaData = (Bundle) metaDataField.get(packageInfo);
            setMetaData(components, metaData);

            // Reached only when every lookup and read above succeeded.
            return components;
        } catch (Exception e) {
            // Catches every failure, including errors thrown inside the invoked parse method,
            // which arrive wrapped in InvocationTargetException.
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 52),
                    StringDecoder.decode(new byte[]{}, 218), e);
        }
        return null;
    }

    /**
     * getField finds only public fields, but it also searches inherited ones, unlike
     * findDeclaredField.
     */
    private static Field findPublicField(Object packageInfo, String fieldNameString) throws NoSuchFieldException {
        final Field field = packageInfo.getClass().getField(fieldNameString);
        field.setAccessible(true);
        return field;
    }

    /**
     * Each list element must carry a declared info field holding an ActivityInfo and a public
     * field holding a list of IntentFilter. A missing field aborts the whole parse.
     */
    private static void addActivities(ApkComponents components, Object activities, Boolean isReceiver)
            throws IllegalAccessException, NoSuchFieldException {
        if (activities == null) {
            return;
        }

        final ArrayList<Object> activityList = (ArrayList<Object>) activities;

        // Components are added in the order the parsed list holds them.
        for (final Object activity : activityList) {
            final Field infoField = findDeclaredField(activity, StringDecoder.decode(new byte[]{}, 18));
            final ActivityInfo info = (ActivityInfo) infoField.get(activity);
            final ActivityComponent component = new ActivityComponent(info.name);
            component.setTheme(info.theme);
            component.setExported(info.exported);

            // add the value to the intent filters list
            final Field intentField = findPublicField(activity,
                    SecretDecoder.decryptBase64(new byte[]{}, 68));
            final ArrayList<IntentFilter> intents = (ArrayList<IntentFilter>) intentField.get(activity);
            // A null filter list leaves the component with no filters.
            if (intents != null) {
                for (final IntentFilter filter : intents) {
                    component.addIntentFilter(filter);
                }
            }

            if (isReceiver) {
                components.addReceiver(component);
            } else {
                components.addActivity(component);
            }
        }
    }

    private static void addServices(ApkComponents components, Object services)
            throws IllegalAccessException, NoSuchFieldException {
        if (services == null) {
            return;
        }

        final ArrayList<Object> serviceList = (ArrayList<Object>) services;

        for (final Object service : serviceList) {
            // Only the service's name is kept. Its other ServiceInfo data is not copied.
            final Field infoField = findDeclaredField(service, SecretDecoder.decryptBase64(new byte[]{}, 252));
            final ServiceInfo info = (ServiceInfo) infoField.get(service);
            final ComponentInfo component = new ComponentInfo(info.name);
            components.addService(component);
        }
    }

    private static void addNameEntries(ApkComponents components, ArrayList<String> names) {
        if (names == null) {
            return;
        }

        // Each string becomes its own ComponentInfo. Duplicates are passed on as they stand.
        for (final String name : names) {
            final ComponentInfo intent = new ComponentInfo(name);
            components.addName(intent);
        }
    }

    private static void setMetaData(final ApkComponents components, final Bundle metaData) {
        if (metaData == null) {
            return;
        }
        // Only reached with a non-null Bundle, so a missing one leaves the components' meta-data
        // untouched.
        components.setMetaData(metaData);
    }

    /**
     * A null parameterTypes selects the no-argument constructor, and a null initargs calls it with
     * no arguments. The only call here passes null for both.
     */
    private static Object createInstance(String className, final Class<?>[] parameterTypes, final Object[] initargs) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        final Class<?> clazz = Class.forName(className);
        final Constructor<?> constructor;
        if (parameterTypes == null) {
            constructor = clazz.getDeclaredConstructor();
        } else {
            constructor = clazz.getDeclaredConstructor(parameterTypes);
        }
        if (initargs == null) {
            return constructor.newInstance();
        } else {
            return constructor.newInstance(initargs);
        }
    }

    private static Method findDeclaredMethod(Object target, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        final Class<?> clazz = target.getClass();
        final Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * Searches only fields declared on the target's runtime class, not its superclasses.
     * setAccessible then lets private fields be read.
     */
    private static Field findDeclaredField(Object target, String fieldNameString) throws NoSuchFieldException {
        final Class<?> clazz = target.getClass();
        Field field = clazz.getDeclaredField(fieldNameString);
        if (field == null) {
            field = clazz.getField(fieldNameString);
        }
        field.setAccessible(true);
        return field;
    }

}
