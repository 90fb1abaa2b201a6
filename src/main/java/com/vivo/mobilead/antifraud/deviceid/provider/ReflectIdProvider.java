/*
 * Gets an identifier by reflection. getId loads a class by a decoded name, creates an instance
 * with the no-argument constructor, and invokes a decoded method that takes a Context, returning
 * its String result. Any exception, such as a missing class or method, yields an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectIdProvider extends DeviceIdFetcher {
    private Context context;

    public ReflectIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        try {
            Class clazz = Class.forName(StringDecoder.decode(new byte[]{}, 249));
            Object instance = clazz.newInstance();
            Method method = clazz.getMethod(SecretDecoder.decryptBase64(new byte[]{}, 49), Context.class);
            return (String) method.invoke(instance, this.context);
        } catch (Exception e) {
            return "";
        }
    }
}
